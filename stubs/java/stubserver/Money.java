/*
 * Stand-in backend, money area: balance and totals, charge and withdraw, the money-flow records, coins and red
 * envelopes, the real-name account, bank cards, the depository's pages (forms) and the auto-tender settings.
 * Charge and withdraw are refused with code 4 before the real-name account is opened, 451 until the depository's
 * activation page (funcCode 3) has been shown, and withdraw with 443 until its withdraw authorization page
 * (funcCode 4) has been shown; the server records a page as done when account/sft/index gives it.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;
import stubserver.StubServer.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.FAIL;
import static stubserver.StubServer.map;
import static stubserver.StubServer.money;
import static stubserver.StubServer.now;
import static stubserver.StubServer.page;
import static stubserver.StubServer.round;

class Money {

    /** Money-flow record types. */
    static final int CHARGE = 0, WITHDRAW = 1, INVEST = 2;
    /** Coin record types: "1" earned, "0" used. */
    static final int COIN_USED = 0, COIN_EARNED = 1;
    /** The depository's pages by funcCode. */
    private static final String[] PAGES = {"", "开户", "充值", "激活存管账户", "提现授权", "提现"};

    static class Account {
        double balance;
        int coins;
        boolean activated;
        boolean authorized;
        final List<Map<String, Object>> records = new ArrayList<>();
        final List<Map<String, Object>> coinRecords = new ArrayList<>();
        final List<Map<String, Object>> redpacks = new ArrayList<>();
        /** Bound cards by card number; the values are what account/bankcard lists. */
        final Map<String, Map<String, Object>> cards = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> pendingSigns = new HashMap<>();
        Map<String, Object> autoBid;
    }

    private final StubServer s;
    private final Map<String, Account> accounts = new HashMap<>();
    final double coinExchangeRate;
    final double coinTenderDeductRate;

    Money(StubServer s) {
        this.s = s;
        JsonObject coin = s.seed.getAsJsonObject("coin");
        coinExchangeRate = coin.get("exchangeRate").getAsDouble();
        coinTenderDeductRate = coin.get("tenderDeductRate").getAsDouble();
        s.route("GET", "account/funds", this::funds);
        s.route("GET", "account/info", this::info);
        s.route("GET", "account/funds/record", this::records);
        s.route("POST", "account/recharge/mobile", this::recharge);
        s.route("POST", "account/withdraw", r -> form(r.user(), 5, money(withdraw(r, false)) + "元"));
        s.route("POST", "account/withdraw/api", r -> {
            withdraw(r, true);
            return null;
        });
        s.route("GET", "account/sft/index", this::sftPage);
        s.route("POST", "account/register/web", r -> form(r.user(), 1, ""));
        s.route("POST", "account/register/api", this::openAccount);
        s.route("GET", "account/coin", this::coin);
        s.route("GET", "account/coin/list", this::coinList);
        s.route("GET", "account/redpack/list", this::redpacks);
        s.route("GET", "account/bank/list", r -> map("list", s.seed.get("banks")));
        s.route("GET", "account/bankcard", r -> new ArrayList<>(acc(r.user()).cards.values()));
        s.route("POST", "account/bind", r -> bind(r, true));
        s.route("POST", "account/precheck/sign", r -> bind(r, false));
        s.route("POST", "un/sign", this::sign);
        s.route("POST", "borrow/auto", this::autoBid);
    }

    Account acc(User u) {
        return accounts.computeIfAbsent(u.userId, k -> new Account());
    }

    boolean hasCard(User u) {
        return !acc(u).cards.isEmpty();
    }

    void record(User u, int type, double amount) {
        acc(u).records.add(map("createTime", String.valueOf(now()), "type", type, "amount", money(amount)));
    }

    void coins(User u, int type, int cnt) {
        Account a = acc(u);
        int before = a.coins;
        a.coins += type == COIN_EARNED ? cnt : -cnt;
        a.coinRecords.add(map("recordId", s.id(), "userId", u.userId, "type", type, "cnt", cnt,
                "cntBefore", String.valueOf(before), "cntAfter", String.valueOf(a.coins), "createTime", now(),
                "updateTime", String.valueOf(now()), "realName", u.realName));
    }

    /** A new user's red envelopes, from the seed's list. */
    void welcome(User u) {
        for (JsonElement e : s.seed.getAsJsonArray("redpacks")) {
            JsonObject t = e.getAsJsonObject();
            int days = t.get("validDate").getAsInt();
            acc(u).redpacks.add(map("redpackId", s.id(), "userId", u.userId, "name", t.get("name").getAsString(),
                    "type", t.get("type").getAsInt(), "amount", t.get("amount").getAsDouble(),
                    "tenderAmount", t.get("tenderAmount").getAsDouble(), "validDate", days, "status", 0,
                    "startTime", now(), "endTime", now() + days * 86400L, "createTime", (int) now(),
                    "updateTime", now()));
        }
    }

    /** Status 0 unused, 1 used, 2 expired. */
    private static int status(Map<String, Object> redpack) {
        int status = (Integer) redpack.get("status");
        return status == 0 && (Long) redpack.get("endTime") < now() ? 2 : status;
    }

    /** Marks the user's usable red envelope as used for a tender of amount; gives its amount. */
    double useRedpack(User u, String redpackId, double amount, String tenderId) {
        for (Map<String, Object> p : acc(u).redpacks) {
            if (p.get("redpackId").equals(redpackId)) {
                if (status(p) != 0 || (Double) p.get("tenderAmount") > amount) {
                    throw new ApiError(FAIL, "红包不可用");
                }
                p.put("status", 1);
                p.put("relationId", tenderId);
                p.put("updateTime", now());
                return (Double) p.get("amount");
            }
        }
        throw new ApiError(FAIL, "红包不存在");
    }

    private Object funds(Req r) {
        User u = r.user();
        double[] t = s.products.totals(u);
        double balance = acc(u).balance;
        return map("balance", money(balance), "total", money(balance + t[0] + t[1]), "waitCapital", money(t[0]),
                "waitInterest", money(t[1]), "receivedCapital", money(t[2]), "receivedInterest", money(t[3]),
                "totalInvestmentAmount", money(t[4]), "investmentAmount", money(t[0]));
    }

    private Object info(Req r) {
        User u = r.user();
        double[] t = s.products.totals(u);
        double balance = acc(u).balance;
        return map("balance", round(balance), "total", round(balance + t[0] + t[1]), "yesterdayProfit", round(t[5]),
                "totalProfit", round(t[3]));
    }

    /** Newest first, 10 a page; type "" or absent for all. */
    private Object records(Req r) {
        String type = r.q("type");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : acc(r.user()).records) {
            if (type == null || type.isEmpty() || m.get("type").toString().equals(type)) {
                list.add(0, m);
            }
        }
        return map("list", page(list, r.page(), 10));
    }

    /** Refuses money movement until the real-name account, activation and (withdraw) authorization. */
    private Account gate(User u, boolean withdraw) {
        Account a = acc(u);
        if (u.realName == null) {
            throw new ApiError(4, "请先实名开户");
        }
        if (!a.activated) {
            throw new ApiError(451, "请先激活存管账户");
        }
        if (withdraw && !a.authorized) {
            throw new ApiError(443, "请先完成提现授权");
        }
        return a;
    }

    private Object recharge(Req r) {
        User u = r.user();
        Account a = gate(u, false);
        double amount = r.amount("amount");
        a.balance += amount;
        record(u, CHARGE, amount);
        s.notice(u, "充值" + money(amount) + "元成功");
        return form(u, 2, money(amount) + "元");
    }

    /** withdraw/api names the card (agreementNo) and the pay password; the form flow asks them on its page. */
    private double withdraw(Req r, boolean api) {
        User u = r.user();
        Account a = gate(u, true);
        double amount = r.amount("amount");
        if (api) {
            String agreementNo = r.need("agreementNo");
            if (a.cards.values().stream().noneMatch(c -> c.get("agreementNo").equals(agreementNo))) {
                throw new ApiError(FAIL, "请选择银行卡");
            }
            checkPayPwd(u, r.need("payPwd"));
        }
        if (amount > a.balance) {
            throw new ApiError(FAIL, "余额不足");
        }
        a.balance -= amount;
        record(u, WITHDRAW, amount);
        s.notice(u, "提现" + money(amount) + "元成功");
        return amount;
    }

    static void checkPayPwd(User u, String payPwd) {
        if (u.payPwd == null) {
            throw new ApiError(FAIL, "请先设置支付密码");
        }
        if (!u.payPwd.equals(payPwd)) {
            throw new ApiError(FAIL, "支付密码错误");
        }
    }

    /** The depository's page: a form that names its action. */
    private Object form(User u, int funcCode, String detail) {
        String name = PAGES[funcCode];
        return map("form", "<form method=\"post\"><h3>存管" + name + "</h3><p>" + u.name() + " " + detail + "</p>"
                + "<input type=\"hidden\" name=\"funcCode\" value=\"" + funcCode + "\"/>"
                + "<button type=\"submit\">确认" + name + "</button></form>");
    }

    private Object sftPage(Req r) {
        User u = r.user();
        int funcCode;
        try {
            funcCode = Integer.parseInt(r.need("funcCode"));
        } catch (NumberFormatException e) {
            funcCode = 0;
        }
        if (funcCode != 3 && funcCode != 4) {
            throw new ApiError(FAIL, "没有这个页面");
        }
        if (u.realName == null) {
            throw new ApiError(4, "请先实名开户");
        }
        if (funcCode == 3) {
            acc(u).activated = true;
        } else {
            acc(u).authorized = true;
        }
        return form(u, funcCode, u.realName);
    }

    /** The real-name account; its pay password becomes the user's, or must match the one set. */
    private Object openAccount(Req r) {
        User u = r.user();
        if (u.realName != null) {
            throw new ApiError(FAIL, "已开户");
        }
        String realName = r.need("realName");
        String idNo = r.need("idNo");
        if (!idNo.matches("\\d{17}[\\dXx]|\\d{15}")) {
            throw new ApiError(FAIL, "身份证号有误");
        }
        String payPwd = r.need("payPwd");
        if (u.payPwd != null) {
            checkPayPwd(u, payPwd);
        }
        u.payPwd = payPwd;
        u.realName = realName;
        u.idNo = idNo;
        s.notice(u, "开户成功");
        return null;
    }

    private Object coin(Req r) {
        Account a = acc(r.user());
        int used = 0;
        for (Map<String, Object> c : a.coinRecords) {
            used += (Integer) c.get("type") == COIN_USED ? (Integer) c.get("cnt") : 0;
        }
        return map("coinExchangeRate", coinExchangeRate, "availableCnt", a.coins, "overdueCnt", 0, "usedCnt", used);
    }

    private Object coinList(Req r) {
        String type = r.q("type");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : acc(r.user()).coinRecords) {
            if (type == null || c.get("type").toString().equals(type)) {
                list.add(0, c);
            }
        }
        return page(list, r.page(), 10);
    }

    /** Filtered by status and by amount (those usable for a tender of that amount); at most size. */
    private Object redpacks(Req r) {
        String status = r.q("status");
        String amount = r.q("amount");
        int size = r.q("size") == null ? Integer.MAX_VALUE : Integer.parseInt(r.q("size"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : acc(r.user()).redpacks) {
            Map<String, Object> out = new LinkedHashMap<>(p);
            out.put("status", status(p));
            if ((status == null || out.get("status").toString().equals(status))
                    && (amount == null || amount.isEmpty() || (Double) p.get("tenderAmount") <= Double.parseDouble(amount))
                    && list.size() < size) {
                list.add(out);
            }
        }
        return list;
    }

    /** Binds a card of a listed bank (account/bind), or keeps it until un/sign (account/precheck/sign). */
    private Object bind(Req r, boolean now) {
        User u = r.user();
        Account a = acc(u);
        String bankCode = r.need("bankCode");
        String bankName = null;
        for (JsonElement b : s.seed.getAsJsonArray("banks")) {
            if (b.getAsJsonObject().get("bankCode").getAsString().equals(bankCode)) {
                bankName = b.getAsJsonObject().get("bankName").getAsString();
            }
        }
        if (bankName == null) {
            throw new ApiError(FAIL, "请选择银行");
        }
        String card = r.need("bankCard");
        if (!card.matches("\\d{12,19}")) {
            throw new ApiError(FAIL, "银行卡号有误");
        }
        StubServer.phone(r);
        if (a.cards.containsKey(card)) {
            throw new ApiError(FAIL, "该银行卡已绑定");
        }
        String requestNo = "RQ" + s.id();
        Map<String, Object> bound = map("agreementNo", "AG" + s.id(), "bankCode", bankCode, "bankName", bankName,
                "bindMode", "1", "cardMask", "**** " + card.substring(card.length() - 4), "bankCard", card);
        if (now) {
            addCard(u, bound);
        } else {
            a.pendingSigns.put(requestNo, bound);
        }
        return map("requestNo", requestNo);
    }

    private void addCard(User u, Map<String, Object> card) {
        acc(u).cards.put((String) card.remove("bankCard"), card);
        s.notice(u, "绑定银行卡" + card.get("cardMask") + "成功");
    }

    private Object sign(Req r) {
        User u = r.user();
        Map<String, Object> card = acc(u).pendingSigns.remove(r.need("requestNo"));
        if (card == null) {
            throw new ApiError(FAIL, "签约请求不存在");
        }
        addCard(u, card);
        return null;
    }

    /** status "1" on (then the ranges must hold, and auto tender runs), "0" off. */
    private Object autoBid(Req r) {
        User u = r.user();
        String status = r.need("status");
        Map<String, Object> bid = map("status", status, "coinStatus", r.f("coinStatus"), "termLower", r.f("termLower"),
                "termHigh", r.f("termHigh"), "amountLower", r.f("amountLower"), "amountHigh", r.f("amountHigh"));
        if (status.equals("1")) {
            int termLower = Integer.parseInt(r.need("termLower"));
            int termHigh = Integer.parseInt(r.need("termHigh"));
            if (termLower < 1 || termHigh > 48 || termLower > termHigh) {
                throw new ApiError(FAIL, "期限范围有误");
            }
            if (r.amount("amountLower") > r.amount("amountHigh")) {
                throw new ApiError(FAIL, "金额范围有误");
            }
            s.products.autoTender(u, termLower, termHigh, r.amount("amountLower"), r.amount("amountHigh"),
                    "1".equals(r.f("coinStatus")));
        }
        acc(u).autoBid = bid;
        return null;
    }
}
