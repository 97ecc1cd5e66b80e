/*
 * Tests the investment payment screen against the stub server: amount checks, red envelope and
 * coin choices, the pay dialog, and the path for a user without an account. pay opens the screen
 * with the very intent the product page fires, then waits for the account check answer stored in
 * productCheck. chooseRedenvelope and daysLeft work the envelope dialog and list, and each test
 * funds its own phone number first.
 */
package com.ixlelix.finance.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixlelix.finance.R;
import com.ixlelix.finance.TestServer;
import com.ixlelix.finance.WebActivity;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.RedenvelopeBean;
import com.ixlelix.finance.charge.ChargeActivity;
import com.ixlelix.finance.settings.RealNameAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    /** A logged-in user with a real-name account (pay password 123456), activated, with 20000 charged. */
    static void investor(String phone) {
        TestServer.login(phone);
        TestServer.fund(phone, "20000");
    }

    /** PayActivity as the product page opens it. */
    static PayActivity pay(String subjectId) {
        PayActivity a = Robolectric.buildActivity(PayActivity.class, payIntent(subjectId)).setup().get();
        // productCheck stays null until the account check answers; a tap before then gets a
        // different toast, as the last test shows.
        TestServer.await(() -> a.productCheck != null);
        return a;
    }

    static Intent payIntent(String subjectId) {
        // Going through SubjectActivity keeps the extras exactly as the product page sets them.
        SubjectActivity subject = SubjectActivityTest.open(subjectId);
        click(subject.btn);
        return shadowOf(subject).getNextStartedActivity();
    }

    /** Clicks a view bound by ButterKnife, whose click listeners stay off until the main looper runs. */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void chooseRedenvelope(PayActivity a, int row) {
        a.tvChoose.performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The dialog's list fills in later, so this waits until the requested row exists.
        TestServer.await(() -> list.getChildCount() > row);
        list.getChildAt(row).performClick();
    }

    /** The days left that the red envelope list's first row shows, bound as the list binds it. */
    private static String daysLeft(PayActivity a) {
        // Builds and binds row 0 afresh, so a change to its bean shows on the next call without
        // redrawing the list.
        RecyclerView.ViewHolder row = a.redenvelopeAdapter.createViewHolder(a.recyclerView, 0);
        a.redenvelopeAdapter.bindViewHolder(row, 0);
        return ((TextView) row.itemView.findViewById(R.id.tv_spare_time)).getText().toString();
    }

    @Test
    public void investWithRedEnvelope() {
        investor("13600000611");
        PayActivity a = pay("1");
        a.amount.setText("1000");
        assertEquals("预计收益人民币5.42元 虚拟币 1000个", a.shouYi.getText().toString());
        chooseRedenvelope(a, 0);
        assertEquals("抵扣10.0元", a.tvChoose.getText().toString());
        RedenvelopeBean chosen = a.redenvelopeAdapter.getItem(0);
        assertEquals("剩余30天", daysLeft(a));
        // endTime is in seconds; one hour left still counts as a whole day, shown as 1.
        chosen.endTime = System.currentTimeMillis() / 1000L + 3600; // on its last day
        assertEquals("剩余1天", daysLeft(a));
        click(a.findViewById(R.id.protocol));
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://m.finance.example/financial/agreement/tender", web.getStringExtra("url"));

        click(a.btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The amount to pay is 1000 minus the 10.0 deduction.
        assertEquals("¥990.0", ((TextView) dialog.findViewById(R.id.tv_pay_money)).getText().toString());
        ((TextView) dialog.findViewById(R.id.pet_pwd)).setText("123456");
        dialog.findViewById(R.id.tv_finsh).performClick();
        TestServer.await(a::isFinishing);
        assertEquals("投资成功", ShadowToast.getTextOfLatestToast());
        // The balance left is 20000 − 990 = 19010; a delta of 0 demands the exact value.
        assertEquals(19010, TestServer.data(ApiFactory.productApi().getTenderConfig()).amount, 0);
    }

    @Test
    public void amountChecks() {
        investor("13600000612");
        PayActivity a = pay("4");
        // Subject 4 has less than 700000 left to invest.
        a.amount.setText("700000");
        assertEquals("投资金额大于剩余可投金额", ShadowToast.getTextOfLatestToast());
        assertFalse(a.btn.isEnabled());
        a.amount.setText("150");
        assertEquals("投资金额必须是100的整数倍", ShadowToast.getTextOfLatestToast());
        assertFalse(a.btn.isEnabled());
        a.amount.setText("99999999999"); // more than an int holds
        // Even beyond int range, the amount gets the remaining-amount toast instead of a crash.
        assertEquals("投资金额大于剩余可投金额", ShadowToast.getTextOfLatestToast());
        a.amount.setText("30000");
        // 30000 exceeds the 20000 funded, so the button is disabled and the charge screen opens.
        assertEquals("账户余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(a.btn.isEnabled());
        assertEquals(ChargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.amount.setText("200");
        // 200 is a multiple of 100 and within both limits, so the button enables.
        assertTrue(a.btn.isEnabled());
    }

    @Test
    public void redEnvelopeAndCoinsExcludeEachOther() {
        investor("13600000613");
        PayActivity a = pay("4");
        a.amount.setText("5000");
        chooseRedenvelope(a, 1);
        assertEquals("抵扣50.0元", a.tvChoose.getText().toString());
        // Turning coins on clears the chosen envelope.
        a.ivOpen.performClick();
        assertTrue(a.useCoin);
        assertEquals("不使用红包", a.tvChoose.getText().toString());
        // Choosing an envelope turns coins off and sets the switch icon back to close.
        chooseRedenvelope(a, 0);
        assertFalse(a.useCoin);
        assertEquals(R.drawable.close, shadowOf(a.ivOpen.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void userWithoutRealNameGoesToRealNameAuth() {
        TestServer.login("13600000614");
        Intent intent = payIntent("1");
        final PayActivity a;
        synchronized (TestServer.start()) { // the tap comes before the account check has answered
            a = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
            click(a.btn);
            assertEquals("未获取到账户信息,请稍后再试", ShadowToast.getTextOfLatestToast());
        }
        // Outside the block the check is awaited, so the second tap meets the real answer for a
        // user with no account.
        TestServer.await(() -> a.productCheck != null);
        click(a.btn);
        assertEquals("你还未开户,请先开户", ShadowToast.getTextOfLatestToast());
        // A user who has only logged in is sent on to open a real-name account.
        assertEquals(RealNameAuthActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
