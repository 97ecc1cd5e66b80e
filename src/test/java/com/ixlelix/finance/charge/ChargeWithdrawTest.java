/*
 * Drives the charge, withdraw and real-name screens under Robolectric and checks each step twice:
 * once on screen, and once against the balance and settings the stub server returns through the
 * app's own API. Each test starts the server in setUp and logs in its own phone number where it
 * needs a session. It then builds screens with start, fills fields with type, and waits for
 * asynchronous results with TestServer.await. opened and tapDialogButton are the shared
 * checkpoints. opened asserts which screen was launched next, and tapDialogButton finds a dialog
 * button by its text and clicks it. The account-tab tests reuse opened.
 */
package com.ixlelix.finance.charge;

import static com.ixlelix.finance.TestServer.call;
import static com.ixlelix.finance.TestServer.fund;
import static com.ixlelix.finance.TestServer.openAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlelix.finance.R;
import com.ixlelix.finance.TestServer;
import com.ixlelix.finance.WebActivity;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.network.RequestBodyBuilder;
import com.ixlelix.finance.settings.RealNameAuthActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/** Charge, withdraw and the real-name account against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ChargeWithdrawTest {

    /**
     * Runs before every test, so each test talks to a freshly started stub server rather than one
     * left running by the previous test.
     */
    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * setup() takes the activity through create, start and resume with the one string extra, so
     * its views exist before the test calls findViewById.
     */
    static <T extends Activity> T start(Class<T> cls, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, value);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for activity to open a screen; asserts its class and gives its intent. */
    public static Intent opened(Activity activity, Class<?> cls) {
        // The lambda cannot assign a local variable, so a one-element array holds the intent it
        // polls for.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so polling until non-null both
        // waits for the launch and consumes it; a later call sees only launches made after this
        // one.
        TestServer.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * Replaces the whole text at once, so text watchers run but no key passes through the field's
     * key listener; chargeNeedsAtLeast100 sends key events where typing matters.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads the balance held by the server rather than the one on screen, through a blocking call
     * on the account API.
     */
    static double balance() {
        return call(ApiFactory.accountApi().getAccountInfo()).data.balance;
    }

    /** Taps the button of that text in the last message dialog. */
    static void tapDialogButton(String message, String button) {
        // The dialog may appear only after a network answer, so the test polls for it before
        // reading it.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's own message view must match exactly; its button row is then searched by
        // label, and the first child with that text is clicked.
        assertEquals(message, ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        LinearLayout buttons = dialog.findViewById(R.id.buttonLayout);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((TextView) buttons.getChildAt(i)).getText().toString().equals(button)) {
                buttons.getChildAt(i).performClick();
                return;
            }
        }
        // Reached only when no child of the button row carries that label, which fails the test
        // and names the missing label.
        throw new AssertionError("no button " + button);
    }

    @Test
    public void chargeAsksForRealNameThenActivationThenShowsTheDepositoryForm() {
        String phone = "13607070001";
        TestServer.login(phone);
        // The spendable balance arrives as a string extra and is shown unchanged, as the next
        // assertion checks.
        ChargeActivity charge = start(ChargeActivity.class, "sparemoney", "0.0");
        assertEquals("0.0", ((TextView) charge.findViewById(R.id.tv_spare_money)).getText().toString());
        type(charge, R.id.et_charge_money, "200");
        charge.findViewById(R.id.tv_next).performClick();
        // Without a real-name account, the first tap on next stops at a dialog whose positive
        // choice leads to the real-name screen.
        tapDialogButton("充值前请先实名", "去实名");
        opened(charge, RealNameAuthActivity.class);

        // Once the account is opened on the server, the same tap leads to the activation form
        // instead, and no money moves yet.
        openAccount(phone);
        charge.findViewById(R.id.tv_next).performClick();
        assertTrue(opened(charge, WebActivity.class).getStringExtra("form").contains("激活存管账户"));
        assertEquals(0.0, balance(), 0);

        // The third tap, with the account active, opens the charge form and finishes the screen,
        // and the server credits the 200 typed earlier.
        charge.findViewById(R.id.tv_next).performClick();
        assertTrue(opened(charge, WebActivity.class).getStringExtra("form").contains("存管充值"));
        assertTrue(charge.isFinishing());
        assertEquals(200.0, balance(), 0);
    }

    @Test
    public void chargeNeedsAtLeast100() {
        ChargeActivity charge = start(ChargeActivity.class, "sparemoney", "0.0");
        View next = charge.findViewById(R.id.tv_next);
        // No amount has been entered yet, so next starts disabled.
        assertFalse(next.isEnabled());
        EditText money = charge.findViewById(R.id.et_charge_money);
        for (int key : new int[]{KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_9}) { // whole yuan: the point is refused
            // Each key goes down and then up, as typing would, so the field's key listener can
            // accept or refuse it.
            money.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            money.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        // Only the 9 got through, and the derived amount repeats it to two decimals, 9.00; below
        // 100 the button stays off.
        assertEquals("9", money.getText().toString());
        assertEquals("9.00", ((TextView) charge.findViewById(R.id.tv_fact_money)).getText().toString());
        assertFalse(next.isEnabled());
        // At exactly 100 the button turns on, so the lower limit is inclusive.
        type(charge, R.id.et_charge_money, "100");
        assertTrue(next.isEnabled());
        assertEquals("100.00", ((TextView) charge.findViewById(R.id.tv_fact_money)).getText().toString());
    }

    @Test
    public void withdrawToTheChosenCardWithThePayPassword() {
        String phone = "13607070002";
        TestServer.login(phone);
        // The account is funded with 500 and one card is bound before the screen opens, so the
        // card list the screen loads has exactly one entry.
        fund(phone, "500");
        call(ApiFactory.bankApi().bindCard(new RequestBodyBuilder().put("bankCode", "ICBC")
                .put("bankCard", "6222020000001234").put("phone", phone).toJsonBody()));

        MoneyChargeActivity withdraw = start(MoneyChargeActivity.class, "sparemoney", "500.0");
        // The card list loads asynchronously; tapping choose any earlier would open an empty
        // picker.
        TestServer.await(() -> !withdraw.bankList.isEmpty());
        withdraw.findViewById(R.id.tv_choose).performClick();
        // Picks the only card; the label then joins the bank name with the card's last four
        // digits.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("中国工商银行**** 1234", ((TextView) withdraw.findViewById(R.id.tv_choose)).getText().toString());
        // The all-money link copies the spendable balance from the extra, 500.0, into the amount
        // field.
        withdraw.findViewById(R.id.tv_all_money).performClick();
        assertEquals("500.0", ((TextView) withdraw.findViewById(R.id.et_money)).getText().toString());
        withdraw.findViewById(R.id.tv_next).performClick();
        // The pay-password dialog repeats the amount behind a currency sign.
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("￥500.0", ((TextView) pay.findViewById(R.id.tv_pay_money)).getText().toString());
        ((EditText) pay.findViewById(R.id.pet_pwd)).setText("123456");
        // The first confirm is answered with the withdrawal-authorisation form and leaves the
        // balance at 500.
        pay.findViewById(R.id.tv_finsh).performClick();
        assertTrue(opened(withdraw, WebActivity.class).getStringExtra("form").contains("提现授权"));
        assertEquals(500.0, balance(), 0);

        // A second confirm on the same dialog completes the withdrawal: the success screen opens
        // with type 1, and the server balance falls to 0.
        pay.findViewById(R.id.tv_finsh).performClick();
        Intent done = opened(withdraw, WithdrawalSucessActivity.class);
        assertEquals(1, done.getIntExtra("type", 0));
        assertEquals(0.0, balance(), 0);
        // Builds the success screen from the intent the app sent, to check that type 1 is shown as
        // the success text.
        WithdrawalSucessActivity result = Robolectric.buildActivity(WithdrawalSucessActivity.class, done).setup().get();
        assertEquals("提现成功", ((TextView) result.findViewById(R.id.tv_type)).getText().toString());
    }

    @Test
    public void withdrawNeeds100AndAChosenCard() {
        // Neither a login nor a card is set up, so only the client-side checks run here.
        MoneyChargeActivity withdraw = start(MoneyChargeActivity.class, "sparemoney", "500.0");
        // 99 is below the minimum, so the amount toast appears before any card is considered.
        type(withdraw, R.id.et_money, "99");
        withdraw.findViewById(R.id.tv_next).performClick();
        assertEquals("金额不符合规矩", ShadowToast.getTextOfLatestToast());
        // A valid 200 passes the amount check and is stopped by the missing card instead, which
        // shows that the checks run in that order.
        type(withdraw, R.id.et_money, "200");
        withdraw.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());
        // A lone point is no number, and it gets the same amount toast.
        type(withdraw, R.id.et_money, ".");
        withdraw.findViewById(R.id.tv_next).performClick();
        assertEquals("金额不符合规矩", ShadowToast.getTextOfLatestToast());
        // None of the three taps opened the pay dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void realNameOpensTheAccountOnceEveryFieldIsFilled() {
        // The user logs in without opening an account, so realStatus starts at 0.
        TestServer.login("13607070003");
        RealNameAuthActivity auth = Robolectric.setupActivity(RealNameAuthActivity.class);
        type(auth, R.id.tv_real_name, "李四");
        type(auth, R.id.tv_phone_num, "123456");
        // With the ID number still empty, the form is refused and realStatus stays at 0 on the
        // server.
        auth.findViewById(R.id.next).performClick();
        assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, call(ApiFactory.userApi().getSettings()).data.realStatus);

        type(auth, R.id.tv_id_num, "11010119900101123X");
        // Runs the main-looper work queued by the text change before the tap reads the fields.
        ShadowLooper.idleMainLooper();
        auth.findViewById(R.id.next).performClick();
        // The screen finishes itself once the server confirms, after which the toast and
        // realStatus 1 are checked.
        TestServer.await(auth::isFinishing);
        assertEquals("开户成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, call(ApiFactory.userApi().getSettings()).data.realStatus);
    }
}
