/*
 * Drives the account-record screens under Robolectric against the stub server, opening each
 * activity as a user would and reading back its texts, rows, dialogs, popups and started intents.
 * Most tests first give a fresh account its records through Records.funded or direct account API
 * calls, then wait with TestServer.await for the asynchronous load before asserting. Paged lists
 * are checked by laying out the RecyclerView, scrolling past its end to trigger the next page, and
 * then leaving and returning through backAgain to confirm that only page one is reloaded. Helpers
 * at the end open TenderActivity tabs and work its term picker.
 */
package com.ixlelix.finance.mineproject;

import static com.ixlelix.finance.mineproject.Records.lay;
import static com.ixlelix.finance.mineproject.Records.rows;
import static com.ixlelix.finance.mineproject.Records.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlelix.finance.R;
import com.ixlelix.finance.TestServer;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.MoneyDetail;
import com.ixlelix.finance.charge.ChargeActivity;
import com.ixlelix.finance.charge.MoneyChargeActivity;
import com.wx.wheelview.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The account-record screens against the stub server, each started as its MineFragment entry starts it. */
@RunWith(RobolectricTestRunner.class)
public class AccountRecordsTest {

    /**
     * Runs before every test, so each one starts with TestServer.start already called.
     */
    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Reads a TextView's current text by id; a view of any other kind fails with
     * ClassCastException.
     */
    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The content view of the popup window shown last in the application, which is where the
     * screens' filter popups appear.
     */
    private static View latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Clicks the row of a popup's choice grid that shows label. */
    private static void choose(View popupContent, String label) {
        RecyclerView grid = popupContent.findViewById(R.id.recyclerView_choose);
        // The grid is given a height of 400 so its rows are laid out as children; without this
        // getChildCount is zero and every label fails.
        lay(grid, 400);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(R.id.tv_choose)).getText().toString().equals(label)) {
                grid.getChildAt(i).performClick();
                return;
            }
        }
        // Reached when no laid-out row matches, including a row lying beyond the 400 height that
        // was never laid out.
        throw new AssertionError("no choice " + label);
    }

    @Test
    public void accountDetailShowsTheFundsExplainsTheTotalAndOpensTopUpAndWithdrawWithTheBalance() {
        // Each test uses its own account id, so the exact row counts asserted are not changed by
        // records another test created.
        Records.funded("13800008007");
        AmountMoneyActivity activity = Robolectric.setupActivity(AmountMoneyActivity.class);
        // The screen loads asynchronously, so the wait on the balance comes before any other field
        // is read.
        TestServer.await(() -> shown(activity, R.id.tv_balance).equals("8000.00"));
        assertEquals("账户详情", shown(activity, R.id.text));
        // The total is the sum of the figures below it: 8000.00 balance plus 1000.00 in tv_daishou
        // plus 52.21 in tv_daishou_insert gives 9052.21.
        assertEquals("9052.21", shown(activity, R.id.tv_account));
        assertEquals("1000.00", shown(activity, R.id.tv_total));
        assertEquals("0.00", shown(activity, R.id.tv_yishou));
        assertEquals("0.00", shown(activity, R.id.tv_insert));
        assertEquals("1000.00", shown(activity, R.id.tv_daishou));
        assertEquals("52.21", shown(activity, R.id.tv_daishou_insert));

        // Tapping the total opens a dialog that explains it, and its cancel button must close it.
        activity.findViewById(R.id.tv_account).performClick();
        Dialog explained = ShadowDialog.getLatestDialog();
        explained.findViewById(R.id.cancel).performClick();
        assertFalse(explained.isShowing());

        activity.findViewById(R.id.tv_top_up).performClick();
        // getNextStartedActivity takes the intent off the queue, so the check after the second
        // click sees only the withdraw start.
        Intent topUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), topUp.getComponent().getClassName());
        // Both screens receive the balance as the "sparemoney" extra, in the same two-decimal text
        // that tv_balance shows.
        assertEquals("8000.00", topUp.getStringExtra("sparemoney"));
        // Lets queued main-looper work run before the second click.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.tv_pay).performClick();
        Intent withdraw = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoneyChargeActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("8000.00", withdraw.getStringExtra("sparemoney"));
    }

    @Test
    public void moneyFlowListsNewestFirstLoadsMoreAtTheEndAndFiltersByType() {
        Records.funded("13800008001");
        // Ten top-ups of 100 fill page one exactly, newest first, so the funded account's own
        // records only appear on page two.
        for (int i = 0; i < 10; i++) {
            TestServer.data(ApiFactory.accountApi().recharge(Records.body("amount", "100")));
        }
        ActivityController<MoneyflowingwaterActivity> screen = Robolectric.buildActivity(MoneyflowingwaterActivity.class).setup();
        MoneyflowingwaterActivity activity = screen.get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestServer.await(() -> rows(list) == 10);
        assertEquals("充值", text(list, 0, R.id.tv_title));
        assertEquals("+100.00元", text(list, 0, R.id.tv_money));

        // A 300 pixel height lays rows out, so the scroll can reach the end and ask for the next
        // page.
        lay(list, 300);
        list.scrollBy(0, 100000);
        // Page two adds the account's three earlier records after the ten top-ups, giving 13 rows:
        // -1000.00 at index 10, a withdrawal at 11 and +10000.00 at 12.
        TestServer.await(() -> rows(list) == 13);
        assertEquals("投资", text(list, 10, R.id.tv_title));
        assertEquals("-1000.00元", text(list, 10, R.id.tv_money));
        assertEquals("提现", text(list, 11, R.id.tv_title));
        assertEquals("+10000.00元", text(list, 12, R.id.tv_money));
        // Leaving and returning must drop page two and show only the ten rows of page one again.
        backAgain(screen, list, 10);

        // The right-hand image opens the type filter; choosing the withdrawal type reloads the
        // list with its single -1000.00 record, and the choice closes the popup.
        activity.findViewById(R.id.rightImg).performClick();
        choose(latestPopup(), "提现");
        TestServer.await(() -> rows(list) == 1);
        assertEquals("-1000.00元", text(list, 0, R.id.tv_money));
        assertFalse(activity.filterPopup.isShowing());
    }

    @Test
    public void moneyFlowRowTakesItsLabelAndSignFromItsType() {
        // The adapter is fed directly with no server, one record per type 0 to 6, so each row's
        // text depends on its type alone.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        MoneyWaterAdapter adapter = new MoneyWaterAdapter(list);
        list.setAdapter(adapter);
        List<MoneyDetail.ListBean> records = new ArrayList<>();
        for (int type = 0; type <= 6; type++) {
            MoneyDetail.ListBean r = new MoneyDetail.ListBean();
            r.type = type;
            r.amount = "5.00";
            r.createTime = "0";
            records.add(r);
        }
        adapter.setData(records);
        String[] labels = {"充值", "提现", "投资", "打款", "回款", "退款", "全部"};
        // Only types 1 and 2 carry a minus sign; every other type, including 6, shows a plus.
        String[] signs = {"+", "-", "-", "+", "+", "+", "+"};
        for (int i = 0; i <= 6; i++) {
            assertEquals(labels[i], text(list, i, R.id.tv_title));
            assertEquals(signs[i] + "5.00元", text(list, i, R.id.tv_money));
        }
    }

    @Test
    public void moneyFlowAsksForNoNextPageAfterAShortPage() {
        // This account's three records fit on a single short page.
        Records.funded("13800008002");
        MoneyflowingwaterActivity activity = Robolectric.setupActivity(MoneyflowingwaterActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestServer.await(() -> rows(list) == 3);
        // The load-more callback returns false after a page shorter than a full one, so the layout
        // does not ask for a next page.
        assertFalse(activity.onBGARefreshLayoutBeginLoadingMore(activity.refreshLayout));
    }

    @Test
    public void incomeShowsInterestAndMonthBarsFilteredByPeriod() {
        Records.funded("13800008003");
        // buildActivity keeps the controller so that backAgain can cycle the screen's lifecycle.
        ActivityController<MyIconeActivity> screen = Robolectric.buildActivity(MyIconeActivity.class).setup();
        MyIconeActivity activity = screen.get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestServer.await(() -> rows(list) == 10);
        lay(list, 300);
        list.scrollBy(0, 100000);
        // Page two adds two more income rows, for 12 in all.
        TestServer.await(() -> rows(list) == 12);
        backAgain(screen, list, 10);
        // tv_earnings reads "0.0" while tv_earnings_future reads 52.21, the same figure the
        // account detail shows in tv_daishou_insert.
        assertEquals("0.0", shown(activity, R.id.tv_earnings));
        assertEquals("52.21", shown(activity, R.id.tv_earnings_future));
        // The adapter's first item is created and bound by hand rather than found on screen; its
        // third child shows 7.92, the interest the investment schedule shows for period 1.
        RecyclerView.ViewHolder bar = activity.adapter.createViewHolder(list, 0);
        activity.adapter.bindViewHolder(bar, 0);
        assertEquals("7.92", ((TextView) ((ViewGroup) bar.itemView).getChildAt(2)).getText().toString());

        TextView filter = activity.findViewById(R.id.tv);
        String[][] periods = {{"近一月收益", "1"}, {"近三月收益", "3"}, {"累计", "10"}};
        for (String[] p : periods) {
            // While the period popup is open the filter reads "取消", and a choice sets it back to
            // "筛选"; the three choices reload the list to 1, 3 and 10 rows in turn.
            filter.performClick();
            assertEquals("取消", filter.getText().toString());
            choose(latestPopup(), p[0]);
            TestServer.await(() -> rows(list) == Integer.parseInt(p[1]));
            assertEquals("筛选", filter.getText().toString());
        }
    }


    @Test
    public void vouchersShowCountsAndRateAndOpenTheEarnedAndUsedRecords() {
        Records.funded("13800008004");
        // One tender of 1000 spends 10 coins, and nine more tenders of 100 spend none.
        TestServer.data(ApiFactory.accountApi().tender(
                Records.body("borrowId", "3", "amount", "1000", "payPwd", Records.PAY_PWD, "coinCnt", "10")));
        for (int i = 0; i < 9; i++) { // 11 coins-earned records: two pages
            TestServer.data(ApiFactory.accountApi().tender(Records.body("borrowId", "3", "amount", "100", "payPwd", Records.PAY_PWD)));
        }
        VirtualCurrencyActivity activity = Robolectric.setupActivity(VirtualCurrencyActivity.class);
        TextView available = activity.findViewById(R.id.tv_keyong);
        // The available 2890 plus the used 10 gives the total of 2900, with none expired.
        TestServer.await(() -> available.getText().toString().equals("2890"));
        assertEquals("10", shown(activity, R.id.tv_yiyong));
        assertEquals("0", shown(activity, R.id.tv_guoqi));
        assertEquals("2900", shown(activity, R.id.tv_total));
        assertEquals("1:100", shown(activity, R.id.rate));

        // Each case holds the row to tap, the page-one count, the first row's tv_cnt, the detail
        // title and the count after the next page: earned records show ten rows and reach 11, the
        // single use stays at 1.
        String[][] cases = {{"rl1", "10", "+100", "绿盈币获得明细", "11"}, {"rl2", "1", "-10", "绿盈币使用明细", "1"}};
        for (String[] c : cases) {
            activity.findViewById(c[0].equals("rl1") ? R.id.rl1 : R.id.rl2).performClick();
            // The tapped row's intent starts the detail screen, so that intent decides which
            // records the detail lists.
            Intent next = shadowOf(activity).getNextStartedActivity();
            ActivityController<DetailUseVirtualCurrencyActivity> screen =
                    Robolectric.buildActivity(DetailUseVirtualCurrencyActivity.class, next).setup();
            DetailUseVirtualCurrencyActivity detail = screen.get();
            RecyclerView list = detail.findViewById(R.id.recyclerView);
            TestServer.await(() -> rows(list) == Integer.parseInt(c[1]));
            assertEquals(c[2], text(list, 0, R.id.tv_cnt));
            assertEquals(c[3], shown(detail, R.id.text));
            lay(list, 300);
            if (c[0].equals("rl1")) { // a failed page 2 ends its footer and is asked for again
                // failNext makes the next coin-list request fail, so the scroll to the end gets an
                // error; the wait ends once the footer hides again.
                TestServer.start().failNext("account/coin/list");
                list.scrollBy(0, 100000);
                TestServer.await(() -> !loadingMore(detail.refreshLayout));
                // Moving back 100 pixels leaves the end, so the following scroll reaches it afresh
                // and asks for page two once more.
                list.scrollBy(0, -100);
            }
            list.scrollBy(0, 100000);
            TestServer.await(() -> rows(list) == Integer.parseInt(c[4]));
            backAgain(screen, list, Integer.parseInt(c[1]));
        }
    }
    @Test
    public void investmentRecordsListTheTendersAndATappedOneShowsItsRepaymentSchedule() {
        Records.funded("13800008005");
        // Opened with no intent extras, the screen lists the account's tenders; opened with the
        // intent of a tapped row, the same class shows that tender's repayment schedule.
        InvestmentRecordDetailActivity activity = Robolectric.setupActivity(InvestmentRecordDetailActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestServer.await(() -> rows(list) == 1);
        // tv_total and tv_wait both show the whole 1000.00 tendered.
        TestServer.await(() -> shown(activity, R.id.tv_total).equals("1000.00"));
        assertEquals("1000.00", shown(activity, R.id.tv_wait));
        assertEquals("安心贷 12 月期", text(list, 0, R.id.tv_name));
        assertEquals("1000.0元", text(list, 0, R.id.tv_money));
        assertEquals("9.5%", text(list, 0, R.id.tv_rate));
        assertEquals("12个月", text(list, 0, R.id.tv_spare_time));
        assertEquals("还款中", text(list, 0, R.id.tv_spare_money));
        assertEquals("等额本息", text(list, 0, R.id.tv_rate_name));

        lay(list, 300);
        // Layout comes first, since findViewHolderForAdapterPosition can only return a row that
        // has been laid out.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        InvestmentRecordDetailActivity detail = Robolectric.buildActivity(InvestmentRecordDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView schedule = detail.findViewById(R.id.recyclerView);
        // Page one is a header row holding the title and state plus ten periods, 11 rows; page two
        // adds periods 11 and 12, ending at 13 rows with "12期回款".
        TestServer.await(() -> rows(schedule) == 11);
        assertEquals("安心贷 12 月期", text(schedule, 0, R.id.tv_title));
        assertEquals("回款中", text(schedule, 0, R.id.tv_state));
        assertEquals("1期回款", text(schedule, 1, R.id.tv_count));
        assertEquals("应收利息:7.92", text(schedule, 1, R.id.tv_yingshou_insert));
        lay(schedule, 300);
        schedule.scrollBy(0, 100000);
        TestServer.await(() -> rows(schedule) == 13);
        assertEquals("12期回款", text(schedule, 12, R.id.tv_count));
    }

    @Test
    public void autoTenderSwitchedOnAndSavedInvestsAndListsItsRecords() {
        Records.funded("13800008006");
        TenderActivity activity = Robolectric.setupActivity(TenderActivity.class);
        AutoTenderFragment auto = openTab(activity, 0, AutoTenderFragment.class);
        auto.ivAuto.performClick();
        // Switching on asks for confirmation, and tv_sure confirms it and shows the form in llAll.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(View.VISIBLE, auto.llAll.getVisibility());
        auto.etLow.setText("100");
        auto.etHigh.setText("5000");
        // ivViturl toggles coin use, read from the drawable it was created from: the first tap
        // closes it, the second opens it again, so the save uses coins.
        auto.ivViturl.performClick();
        assertEquals(R.drawable.close, shadowOf(auto.ivViturl.getDrawable()).getCreatedFromResId());
        auto.ivViturl.performClick(); // coins back on
        assertEquals(R.drawable.open, shadowOf(auto.ivViturl.getDrawable()).getCreatedFromResId());
        // Wheel positions 2 and 5 give the range "3个月-6个月", so each position is one below the
        // month count it shows.
        pickTerms(auto, 2, 5);
        assertEquals("3个月-6个月", auto.tvTime.getText().toString());
        auto.tvSave.performClick();
        // The save reply is awaited through its toast before the server is queried for coins.
        TestServer.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The 80 coins used match the 8000 invested below at the 1:100 rate the voucher test
        // reads.
        assertEquals(80, TestServer.data(ApiFactory.accountApi().getVirtualCoin()).usedCnt);

        // Open products of 3 to 6 months: 5000 (the upper amount) in the first, the 3000 left in the next.
        TenderActivity again = Robolectric.setupActivity(TenderActivity.class);
        // A second TenderActivity opens the records tab, where the newer 3000 tender is listed
        // before the 5000 one.
        TenderRecordFragment records = openTab(again, 1, TenderRecordFragment.class);
        TestServer.await(() -> rows(records.recyclerView) == 2);
        assertEquals("3000.0元", text(records.recyclerView, 0, R.id.tv_money));
        assertEquals("5000.0元", text(records.recyclerView, 1, R.id.tv_money));

        // Switching off through the first form shows a dialog whose last button confirms and hides
        // llAll.
        auto.ivAuto.performClick();
        ViewGroup buttons = ShadowDialog.getLatestDialog().findViewById(R.id.buttonLayout);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        assertEquals(View.GONE, auto.llAll.getVisibility());
    }

    @Test
    public void autoTenderWantsBothAmountsAndBothTermsAndALowerTermBelowTheUpper() {
        TenderActivity activity = Robolectric.setupActivity(TenderActivity.class);
        AutoTenderFragment auto = openTab(activity, 0, AutoTenderFragment.class);
        auto.etLow.setText("100");
        // A save needs both amounts and a term range; a lower amount alone, and then both amounts
        // without terms, are refused with the same toast.
        auto.tvSave.performClick();
        assertEquals("请先填完信息", ShadowToast.getTextOfLatestToast());
        auto.etHigh.setText("5000");
        // Clearing the earlier toast means the assertion can only pass on a new one.
        ShadowToast.reset();
        auto.tvSave.performClick();
        assertEquals("请先填完信息", ShadowToast.getTextOfLatestToast());

        // A lower term above the upper one and two equal terms are both refused.
        for (int[] wrong : new int[][]{{5, 2}, {3, 3}}) {
            ShadowToast.reset();
            pickTerms(auto, wrong[0], wrong[1]);
            assertEquals("后面必须大于前面", ShadowToast.getTextOfLatestToast());
            assertEquals("", auto.tvTime.getText().toString());
            // The picker is dismissed before the next pair is tried.
            ShadowDialog.getLatestDialog().dismiss();
        }
        auto.tvSave.performClick(); // no refused range was kept
        // No reset comes before this, but the last toast was the term refusal, so a match proves
        // the save was refused again.
        assertEquals("请先填完信息", ShadowToast.getTextOfLatestToast());
    }

    /** Leaves the screen and comes back to it: the list reloads page 1 alone. */
    private static void backAgain(ActivityController<?> screen, RecyclerView list, int pageOne) {
        // Pausing, stopping, starting and resuming stands for leaving the screen and returning,
        // after which the list must hold page one alone.
        screen.pause().stop().start().resume();
        TestServer.await(() -> rows(list) == pageOne);
        // A further second of main-looper time lets any late page arrive, and the count must still
        // equal pageOne.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(pageOne, rows(list));
    }

    /** Whether the layout's "加载中..." footer, its last child, shows. */
    private static boolean loadingMore(ViewGroup layout) {
        // The footer is taken to be the layout's last child; when it is not visible, no load is
        // counted as running.
        return layout.getChildAt(layout.getChildCount() - 1).getVisibility() == View.VISIBLE;
    }

    /** Selects tab index and gives its fragment, laid out. */
    private static <F> F openTab(TenderActivity activity, int index, Class<F> type) {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // The label check makes sure index picks the intended tab before it is selected.
        assertEquals(index == 0 ? "预约自动投标" : "自动投标记录", tabs.getTabAt(index).getText().toString());
        tabs.getTabAt(index).select();
        // The view pager is laid out 800 high so the selected fragment's views exist before the
        // caller touches them.
        lay(activity.findViewById(R.id.viewPager), 800);
        // The fragment is found by class among all the fragments the manager holds, and the first
        // instance wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type);
    }

    /** Opens the term picker, turns the wheels to positions lower and upper, and taps its sure button. */
    private static void pickTerms(AutoTenderFragment auto, int lower, int upper) {
        // Tapping llChooseTime opens the picker as the latest dialog.
        auto.llChooseTime.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView<?>) picker.findViewById(R.id.wheelview)).setSelection(lower);
        ((WheelView<?>) picker.findViewById(R.id.wheelview2)).setSelection(upper);
        // tv_sure applies the pair, and the fragment refuses it unless upper lies above lower.
        picker.findViewById(R.id.tv_sure).performClick();
    }
}
