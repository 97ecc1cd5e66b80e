/*
 * Stand-in backend, products area: the loan products (seeded), their list and detail, the home page, the tender
 * config, investing (borrow/tender, and auto tender), and the user's tenders with their repayment schedules (tender
 * list, detail, summary, income). Product status 2 is open; a product whose leftAmount reaches 0 turns 4 (repaying).
 * Repayment styles: 1 equal instalments, 2 equal capital and interest, 3 interest monthly and capital at the end,
 * other: all at the end.
 */
package stubserver;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;
import stubserver.StubServer.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.map;
import static stubserver.StubServer.now;
import static stubserver.StubServer.page;
import static stubserver.StubServer.round;

class Products {

    /** A product; its fields carry the names of ProductBean, ProductDetail and FirstPageBean.ProductBean. */
    static class Product {
        String borrowId;
        String name;
        int type;
        String typeName;
        double apr;
        int term;
        int style;
        int status;
        double amount;
        double leftAmount;
        double percent;
        double lowest;
        int level;
        String interestWay;
        String repaymentSource;
        String basicInfo;
        String notice;
        long publishTime;
        /** Seed only: days before the server's start that the product was published. */
        Integer daysAgo;
    }

    /** A tender; its fields carry TouZi's names. */
    static class Tender {
        String tenderId;
        String userId;
        String phone;
        String borrowId;
        String name;
        double amount;
        double coinAmount;
        double apr;
        int term;
        int style;
        /** 0 repaying, 1 settled. */
        int status;
        long tenderTime;
        /** Made by auto tender. */
        transient boolean auto;
        transient List<Map<String, Object>> collections = new ArrayList<>();
    }

    private final StubServer s;
    private final List<Product> products;
    private final List<Tender> tenders = new ArrayList<>();

    Products(StubServer s) {
        this.s = s;
        products = new ArrayList<>(Arrays.asList(s.fromSeed("products", Product[].class)));
        for (Product p : products) {
            p.publishTime = now() - p.daysAgo * 86400L;
            p.daysAgo = null;
        }
        s.route("GET", "borrow/list", this::list);
        s.route("GET", "borrow/detail", r -> product(r.need("id")));
        s.route("GET", "index", this::home);
        s.route("GET", "borrow/tender/config", this::config);
        s.route("POST", "borrow/tender", this::tender);
        s.route("GET", "borrow/tender/list", this::tenders);
        s.route("GET", "borrow/tender/detail", this::tenderDetail);
        s.route("GET", "borrow/tender/gather", this::gather);
        s.route("GET", "borrow/collection/list", this::income);
    }

    private Product product(String id) {
        for (Product p : products) {
            if (p.borrowId.equals(id)) {
                p.percent = (p.amount - p.leftAmount) / p.amount;
                return p;
            }
        }
        throw new ApiError(FAIL, "产品不存在");
    }

    /** type "1" default (newest), "2" rate, "3" term, "4" amount left; sort "1" ascending, "2" descending. */
    private Object list(Req r) {
        String type = r.q("type") == null ? "1" : r.q("type");
        Comparator<Product> order;
        switch (type) {
            case "2":
                order = Comparator.comparingDouble(p -> p.apr);
                break;
            case "3":
                order = Comparator.comparingInt(p -> p.term);
                break;
            case "4":
                order = Comparator.comparingDouble(p -> p.leftAmount);
                break;
            default:
                order = Comparator.comparingLong((Product p) -> p.publishTime).reversed();
        }
        if (!type.equals("1") && "2".equals(r.q("sort"))) {
            order = order.reversed();
        }
        List<Product> sorted = new ArrayList<>(products);
        sorted.sort(order);
        List<Product> out = page(sorted, r.page(), 10);
        out.replaceAll(p -> product(p.borrowId));
        return out;
    }

    /** The newest open product, the news, the banners and the newest articles. */
    private Object home(Req r) {
        Product featured = null;
        for (Product p : products) {
            if (p.status == 2 && (featured == null || p.publishTime > featured.publishTime)) {
                featured = p;
            }
        }
        return map("product", featured == null ? null : product(featured.borrowId), "news", s.community.news,
                "activity", s.seed.get("activity"), "article", s.community.newest(r.viewer(), 5));
    }

    private Object config(Req r) {
        User u = r.user();
        return map("coin", s.money.acc(u).coins, "realStatus", u.realName == null ? 0 : 1,
                "amount", round(s.money.acc(u).balance), "coinExchangeRate", s.money.coinExchangeRate,
                "coinTenderDeductRate", s.money.coinTenderDeductRate);
    }

    /** Invests amount in borrowId, paying with the balance less a red envelope or coins. */
    private Object tender(Req r) {
        User u = r.user();
        Product p = product(r.need("borrowId"));
        double amount = r.amount("amount");
        if (u.realName == null) {
            throw new ApiError(4, "请先实名开户");
        }
        Money.checkPayPwd(u, r.need("payPwd"));
        if (p.status != 2) {
            throw new ApiError(FAIL, "该产品不可投资");
        }
        if (amount < p.lowest || amount % 100 != 0) {
            throw new ApiError(FAIL, "投资金额须不低于" + p.lowest + "元且为100的整数倍");
        }
        if (amount > p.leftAmount) {
            throw new ApiError(FAIL, "超过剩余可投金额");
        }
        String redpackId = r.f("redpackId");
        int coinCnt = r.f("coinCnt") == null ? 0 : Integer.parseInt(r.f("coinCnt"));
        if (coinCnt < 0 || coinCnt > s.money.acc(u).coins || coinCnt > amount * s.money.coinTenderDeductRate) {
            throw new ApiError(FAIL, "虚拟币数量有误");
        }
        if (coinCnt > 0 && redpackId != null && !redpackId.isEmpty()) {
            throw new ApiError(FAIL, "红包与虚拟币不能同时使用");
        }
        double coinAmount = round(coinCnt * s.money.coinExchangeRate);
        Tender t = new Tender();
        t.tenderId = s.id();
        double redpack = redpackId == null || redpackId.isEmpty() ? 0 : s.money.useRedpack(u, redpackId, amount, t.tenderId);
        double pay = round(amount - redpack - coinAmount);
        if (pay > s.money.acc(u).balance) {
            throw new ApiError(FAIL, "余额不足");
        }
        book(u, p, t, amount, pay, coinCnt, coinAmount);
        return null;
    }

    /** Books tender t of amount in p: pay leaves the balance, coinCnt coins are spent, amount coins earned. */
    private void book(User u, Product p, Tender t, double amount, double pay, int coinCnt, double coinAmount) {
        s.money.acc(u).balance -= pay;
        s.money.record(u, Money.INVEST, pay);
        if (coinCnt > 0) {
            s.money.coins(u, Money.COIN_USED, coinCnt);
        }
        s.money.coins(u, Money.COIN_EARNED, (int) amount);
        p.leftAmount = round(p.leftAmount - amount);
        if (p.leftAmount <= 0) {
            p.status = 4;
        }
        t.userId = u.userId;
        t.phone = u.phone;
        t.borrowId = p.borrowId;
        t.name = p.name;
        t.amount = amount;
        t.coinAmount = coinAmount;
        t.apr = p.apr;
        t.term = p.term;
        t.style = p.style;
        t.tenderTime = now();
        schedule(t);
        tenders.add(t);
        s.notice(u, "投资" + p.name + " " + StubServer.money(amount) + "元成功");
    }

    /**
     * Auto tender, run when it is switched on: each open product of a term in range that it has not taken yet gets
     * the most that the balance, amountHigh and the product allow, in hundreds, if that reaches amountLower; with
     * useCoins, coins pay their most.
     */
    void autoTender(User u, int termLower, int termHigh, double amountLower, double amountHigh, boolean useCoins) {
        for (Product p : products) {
            double amount = Math.floor(Math.min(Math.min(amountHigh, s.money.acc(u).balance), p.leftAmount) / 100) * 100;
            boolean taken = tendersOf(u).stream().anyMatch(t -> t.auto && t.borrowId.equals(p.borrowId));
            if (p.status == 2 && p.term >= termLower && p.term <= termHigh && amount >= Math.max(amountLower, p.lowest)
                    && !taken) {
                Tender t = new Tender();
                t.tenderId = s.id();
                t.auto = true;
                int coinCnt = useCoins ? (int) Math.min(s.money.acc(u).coins, amount * s.money.coinTenderDeductRate) : 0;
                double coinAmount = round(coinCnt * s.money.coinExchangeRate);
                book(u, p, t, amount, round(amount - coinAmount), coinCnt, coinAmount);
            }
        }
    }

    /** The instalments of t (billTime a month apart), by its repayment style. */
    private static void schedule(Tender t) {
        double i = t.apr / 100 / 12;
        double left = t.amount;
        double instalment = t.amount * i * Math.pow(1 + i, t.term) / (Math.pow(1 + i, t.term) - 1);
        boolean atEnd = t.style < 1 || t.style > 3;
        for (int m = atEnd ? t.term : 1; m <= t.term; m++) {
            double interest;
            double capital;
            if (atEnd) {
                interest = t.amount * i * t.term;
                capital = t.amount;
            } else if (t.style == 1) {
                interest = left * i;
                capital = instalment - interest;
            } else if (t.style == 2) {
                interest = t.amount * i;
                capital = t.amount / t.term;
            } else {
                interest = t.amount * i;
                capital = 0;
            }
            interest = round(interest);
            capital = m == t.term ? round(left) : round(capital);
            left -= capital;
            Calendar bill = Calendar.getInstance();
            bill.setTimeInMillis(t.tenderTime * 1000);
            bill.add(Calendar.MONTH, m);
            long billTime = bill.getTimeInMillis() / 1000;
            t.collections.add(map("collectionId", t.tenderId + "-" + m, "tenderId", t.tenderId, "borrowId", t.borrowId,
                    "userId", t.userId, "term", m, "capital", capital, "interest", interest, "status", 0,
                    "billTime", billTime, "repaymentTime", billTime, "createTime", String.valueOf(t.tenderTime)));
        }
    }

    private List<Tender> tendersOf(User u) {
        List<Tender> list = new ArrayList<>();
        for (Tender t : tenders) {
            if (t.userId.equals(u.userId)) {
                list.add(0, t);
            }
        }
        return list;
    }

    /** {waiting capital, waiting interest, received capital, received interest, invested, yesterday's interest}. */
    double[] totals(User u) {
        double[] t = new double[6];
        long today = now() - now() % 86400;
        for (Tender tender : tendersOf(u)) {
            t[4] += tender.amount;
            for (Map<String, Object> c : tender.collections) {
                boolean received = (Integer) c.get("status") == 1;
                t[received ? 2 : 0] += (Double) c.get("capital");
                t[received ? 3 : 1] += (Double) c.get("interest");
                long paid = (Long) c.get("repaymentTime");
                if (received && paid >= today - 86400 && paid < today) {
                    t[5] += (Double) c.get("interest");
                }
            }
        }
        return t;
    }

    /** The user's tenders, newest first, 10 a page; status filters (0 repaying, 1 settled); type "1": auto tender's. */
    private Object tenders(Req r) {
        String status = r.q("status");
        List<Tender> list = new ArrayList<>();
        for (Tender t : tendersOf(r.user())) {
            if ((status == null || status.isEmpty() || String.valueOf(t.status).equals(status))
                    && (!"1".equals(r.q("type")) || t.auto)) {
                list.add(t);
            }
        }
        return page(list, r.page(), 10);
    }

    private Object tenderDetail(Req r) {
        String id = r.need("id");
        for (Tender t : tendersOf(r.user())) {
            if (t.tenderId.equals(id)) {
                double all = 0;
                double waiting = 0;
                for (Map<String, Object> c : t.collections) {
                    double sum = (Double) c.get("capital") + (Double) c.get("interest");
                    all += sum;
                    waiting += (Integer) c.get("status") == 0 ? sum : 0;
                }
                Map<String, Object> out = map("tenderId", t.tenderId, "userId", t.userId, "phone", t.phone,
                        "name", t.name, "amount", t.amount, "coinAmount", t.coinAmount, "apr", t.apr, "term", t.term,
                        "style", t.style, "status", t.status, "tenderTime", String.valueOf(t.tenderTime),
                        "capitalInterest", round(all), "waitCapitalInterest", round(waiting),
                        "url", s.seed.getAsJsonObject("agreement").get("tenderAgreement").getAsString(),
                        "collectionList", page(t.collections, r.page(), 10));
                return out;
            }
        }
        throw new ApiError(FAIL, "投资记录不存在");
    }

    private Object gather(Req r) {
        double[] t = totals(r.user());
        return map("waitCapital", StubServer.money(t[0]), "total", StubServer.money(t[4]));
    }

    /** The instalments, by bill date, 10 a page; month "1" or "3" keeps those due within that many months. */
    private Object income(Req r) {
        User u = r.user();
        String month = r.q("month");
        Calendar until = Calendar.getInstance();
        if (month != null && !month.isEmpty()) {
            until.add(Calendar.MONTH, Integer.parseInt(month));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Tender t : tendersOf(u)) {
            for (Map<String, Object> c : t.collections) {
                long bill = (Long) c.get("billTime");
                if (month == null || month.isEmpty() || bill <= until.getTimeInMillis() / 1000) {
                    Calendar day = Calendar.getInstance();
                    day.setTimeInMillis(bill * 1000);
                    list.add(map("billTime", bill, "term", String.valueOf(c.get("term")), "interest", c.get("interest"),
                            "capital", StubServer.money((Double) c.get("capital")), "overdueInterest", "0.00",
                            "borrowId", t.borrowId,
                            "ymd", String.format(Locale.US, "%tF", day),
                            "billMonth", String.format(Locale.US, "%tY-%<tm", day),
                            "billDay", String.format(Locale.US, "%td", day)));
                }
            }
        }
        list.sort(Comparator.comparingLong(m -> (Long) m.get("billTime")));
        double[] t = totals(u);
        return map("earnedInterest", round(t[3]), "waitInterest", round(t[1]), "interestList", page(list, r.page(), 10));
    }
}
