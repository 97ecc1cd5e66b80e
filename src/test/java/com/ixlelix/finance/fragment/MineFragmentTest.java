/*
 * Tests the account tab of the main screen both logged in and logged out, and checks that the
 * choice to hide amounts survives a new main screen. Tests that need a user log in and fund the
 * account on the stub server before building MainActivity. accountTab switches to the tab and
 * returns its view. pullDown starts a reload and waits for its header to hide. ENTRIES drives one
 * loop that clicks every guarded entry and checks the screen it opens, using opened from
 * ChargeWithdrawTest.
 */
package com.ixlelix.finance.fragment;

import static com.ixlelix.finance.TestServer.fund;
import static com.ixlelix.finance.charge.ChargeWithdrawTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixlelix.finance.MainActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.TestServer;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.WebActivity;
import com.ixlelix.finance.WebsActivity;
import com.ixlelix.finance.account.LoginActivity;
import com.ixlelix.finance.account.RegisterActivity;
import com.ixlelix.finance.charge.ChargeActivity;
import com.ixlelix.finance.charge.MoneyChargeActivity;
import com.ixlelix.finance.mineproject.AmountMoneyActivity;
import com.ixlelix.finance.mineproject.InvestmentRecordDetailActivity;
import com.ixlelix.finance.mineproject.MessageCenterActivity;
import com.ixlelix.finance.mineproject.MoneyflowingwaterActivity;
import com.ixlelix.finance.mineproject.MyIconeActivity;
import com.ixlelix.finance.mineproject.TenderActivity;
import com.ixlelix.finance.mineproject.VirtualCurrencyActivity;
import com.ixlelix.finance.network.RequestBodyBuilder;
import com.ixlelix.finance.settings.SettingsActivity;
import com.ixlelix.finance.util2.PreferenceHelper;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The account tab against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /** Entries that need a login, and the screens they open. */
    private static final Object[][] ENTRIES = {
            {R.id.amount_history, MoneyflowingwaterActivity.class}, {R.id.my_income, MyIconeActivity.class},
            {R.id.investment_history, InvestmentRecordDetailActivity.class}, {R.id.auto_bid, TenderActivity.class},
            {R.id.coin, VirtualCurrencyActivity.class}, {R.id.amount_info, AmountMoneyActivity.class},
            {R.id.setting, SettingsActivity.class}, {R.id.msg, MessageCenterActivity.class},
            {R.id.charge, ChargeActivity.class}, {R.id.withdraw, MoneyChargeActivity.class},
            {R.id.redbag, WebsActivity.class}, {R.id.assessment, WebActivity.class}};

    @Before
    public void setUp() {
        PreferenceHelper.reset(); // its preferences are static: start logged out and unmasked
    }

    /** Starts the app's main screen and opens its account tab; gives the tab's view. */
    private static View accountTab(MainActivity main) {
        // Taps the bottom tab and idles so the fragment transaction commits before the fragment
        // list is read.
        main.findViewById(R.id.tab_mine).performClick();
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The visibility check skips any account fragment that is still in the manager but
            // hidden.
            if (f instanceof MineFragment && f.isVisible()) {
                return f.getView();
            }
        }
        throw new AssertionError("no account tab");
    }

    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /** Pulls the tab down and waits until the reload has ended. */
    private static void pullDown(View tab) {
        // beginRefreshing shows the header at once; child 1 of the layout is that header, and it
        // turns GONE when the reload ends, whether the reload succeeded or failed.
        BGARefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        refresh.beginRefreshing();
        View header = refresh.getChildAt(1);
        assertEquals(View.VISIBLE, header.getVisibility());
        TestServer.await(() -> header.getVisibility() == View.GONE);
    }

    @Test
    public void loggedInTheTabShowsTheTotalsAndEachEntryOpensItsScreen() {
        String phone = "13607070021";
        // login returns the session id, which the web entry must append to its URL.
        String sid = TestServer.login(phone);
        fund(phone, "300");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View tab = accountTab(main);
        assertEquals(View.GONE, tab.findViewById(R.id.view_un_login).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.view_login).getVisibility());
        // The amount arrives asynchronously; the two income figures are read only after it has.
        TestServer.await(() -> text(tab, R.id.amount).equals("300.0"));
        assertEquals("300.0", text(tab, R.id.income_yesterday));
        assertEquals("0.0", text(tab, R.id.income_total));

        // Credits 200 directly on the server, so only a reload can show the new 500.0.
        TestServer.data(ApiFactory.accountApi().recharge(new RequestBodyBuilder().put("amount", "200").toJsonBody()));
        pullDown(tab);
        assertEquals("500.0", text(tab, R.id.amount));
        // Makes the next account request fail; the reload must still hide its header.
        TestServer.start().failNext("account/info");
        pullDown(tab); // a failed reload ends too

        for (Object[] entry : ENTRIES) {
            tab.findViewById((Integer) entry[0]).performClick();
            Intent next = opened(main, (Class<?>) entry[1]);
            // Charge and withdraw receive the shown amount as their sparemoney extra; it is still
            // 500.0, because the failed reload left it as it was.
            if (entry[1] == ChargeActivity.class || entry[1] == MoneyChargeActivity.class) {
                assertEquals("500.0", next.getStringExtra("sparemoney"));
            }
            // The web entry's URL ends with the session id that login returned.
            if (entry[1] == WebsActivity.class) {
                assertTrue(next.getStringExtra("url").endsWith("?sid=" + sid));
            }
        }
        tab.findViewById(R.id.investment).performClick();
        // The investment entry switches to the finance tab instead of opening a screen.
        assertEquals(R.id.tab_finance, ((RadioGroup) main.findViewById(R.id.main_tabs)).getCheckedRadioButtonId());
    }

    @Test
    public void loggedOutEveryEntryButHelpAsksForLoginFirst() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View tab = accountTab(main);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.view_un_login).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.view_login).getVisibility());
        // Login and register are the entries that open without a login toast.
        tab.findViewById(R.id.login).performClick();
        opened(main, LoginActivity.class);
        ShadowLooper.idleMainLooper();
        tab.findViewById(R.id.register).performClick();
        opened(main, RegisterActivity.class);
        ShadowLooper.idleMainLooper(); // lets ButterKnife take taps again, here and in later tests

        for (Object[] entry : ENTRIES) {
            // Clearing earlier toasts lets each entry's own toast be checked.
            ShadowToast.reset();
            tab.findViewById((Integer) entry[0]).performClick();
            assertEquals(main.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());
            // Each guarded entry shows the login-first toast and then opens the login screen.
            opened(main, LoginActivity.class);
        }
        // Help needs no login and opens a web page whose URL ends in /help.
        tab.findViewById(R.id.help).performClick();
        assertTrue(opened(main, WebActivity.class).getStringExtra("url").endsWith("/help"));
    }

    @Test
    public void theMaskIsKeptAcrossARestart() {
        String phone = "13607070022";
        TestServer.login(phone);
        fund(phone, "100");
        View tab = accountTab(Robolectric.setupActivity(MainActivity.class));
        TestServer.await(() -> text(tab, R.id.amount).equals("100.0"));
        // Tapping the amount title masks both amounts with *** and stores true under
        // is_show_money.
        tab.findViewById(R.id.amount_title).performClick();
        assertEquals("***", text(tab, R.id.amount));
        assertEquals("***", text(tab, R.id.income_yesterday));
        assertTrue(PreferenceHelper.getInstance(tab.getContext()).getBoolean("is_show_money"));

        // A second main screen reads the stored flag, so the amounts stay masked even after a
        // reload.
        View again = accountTab(Robolectric.setupActivity(MainActivity.class));
        pullDown(again);
        assertEquals("***", text(again, R.id.amount));
        // A second tap unmasks the amounts and stores false.
        again.findViewById(R.id.amount_title).performClick();
        assertEquals("100.0", text(again, R.id.amount));
        assertFalse(PreferenceHelper.getInstance(tab.getContext()).getBoolean("is_show_money"));
    }
}
