/*
 * Binds a bank card for a freshly logged-in user through BankCardActivity, then follows
 * BiandCardSucessActivity's SMS countdown to the password screen. It holds the stub server's
 * monitor to test the picker while the bank list is still empty. It then reads that list by
 * reflection to wait for it. The binding is confirmed through the server's own getBankCards
 * answer. Typing and the check on the next started activity come from ChargeWithdrawTest.
 */
package com.ixlelix.finance.charge;

import static com.ixlelix.finance.TestServer.call;
import static com.ixlelix.finance.charge.ChargeWithdrawTest.opened;
import static com.ixlelix.finance.charge.ChargeWithdrawTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixlelix.finance.R;
import com.ixlelix.finance.TestServer;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.BankApiBean;
import com.ixlelix.finance.settings.BankCardActivity;
import com.ixlelix.finance.settings.PwdManageActivity;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Binding a bank card against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    @Test
    public void bindACardOfTheChosenBankThenTheCodeIsSentAndPasswordsFollow() {
        String phone = "13607070011";
        TestServer.login(phone);
        BankCardActivity bind;
        synchronized (TestServer.start()) { // the bank list not come yet: a confirmed pick picks nothing
            bind = Robolectric.setupActivity(BankCardActivity.class);
            bind.findViewById(R.id.iv_choose).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // Read once by reflection; the wait relies on the activity filling this same list, not
        // replacing it.
        List<?> banks = ReflectionHelpers.getField(bind, "bankList");
        TestServer.await(() -> !banks.isEmpty());
        bind.findViewById(R.id.iv_choose).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView<?>) picker.findViewById(R.id.wheelview)).setSelection(1);
        // Wheel index 1 is the second bank in the server's list; confirming it shows that bank's
        // name and makes the iv view visible.
        picker.findViewById(R.id.tv_sure).performClick();
        assertEquals("中国建设银行", ((TextView) bind.findViewById(R.id.tv_bank_name)).getText().toString());
        assertEquals(View.VISIBLE, bind.findViewById(R.id.iv).getVisibility());
        // The last four digits, 5678, are what the server's mask keeps.
        type(bind, R.id.et_bank_number, "6217000000005678");
        type(bind, R.id.et_number, phone);
        bind.findViewById(R.id.tv_next).performClick();

        Intent next = opened(bind, BiandCardSucessActivity.class);
        assertEquals(phone, next.getStringExtra("phoneNumber"));
        // Checks the server side: the user's first card carries the chosen bank's code and the
        // masked number.
        BankApiBean card = call(ApiFactory.bankApi().getBankCards()).data.get(0);
        assertEquals("CCB", card.bankCode);
        assertEquals("**** 5678", card.cardMask);

        BiandCardSucessActivity done = Robolectric.buildActivity(BiandCardSucessActivity.class, next).setup().get();
        TextView seconds = done.findViewById(R.id.tv_seconds);
        // the countdown starts once the server has sent the code to that phone
        TestServer.await(() -> !seconds.getText().toString().equals("60s"));
        // Taken once the countdown is running; two idle seconds must then lower it.
        int left = secondsLeft(seconds);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(secondsLeft(seconds) < left);
        // Tapping next shows a dialog holding tv_time; three idle seconds later the screen has
        // moved on to password management.
        done.findViewById(R.id.tv_next).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_time));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        opened(done, PwdManageActivity.class);
    }

    private static int secondsLeft(TextView seconds) {
        // Turns a label such as 58s into 58.
        return Integer.parseInt(seconds.getText().toString().trim().replace("s", ""));
    }
}
