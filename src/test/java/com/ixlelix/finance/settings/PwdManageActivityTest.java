/*
 * Checks where each row of the password manager leads, driven only by the payPwdStatus extra it is
 * opened with and with no server started. The pay row's label and target follow that extra, while
 * the login row opens the login password change in both cases.
 */
package com.ixlelix.finance.settings;

import android.content.Intent;
import android.widget.TextView;

import com.ixlelix.finance.Application;
import com.ixlelix.finance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixlelix.finance.settings.PayPasswordTest.next;
import static org.junit.Assert.assertEquals;

/** Password management: where each row leads (its gesture switch: account/GestureTest). */
@RunWith(RobolectricTestRunner.class)
public class PwdManageActivityTest {

    private static PwdManageActivity open(int payPwdStatus) {
        // The extra is the only input; the tests show that 1 gives the change label and 0 the set
        // label.
        Intent intent = new Intent(Application.getContext(), PwdManageActivity.class).putExtra("payPwdStatus", payPwdStatus);
        return Robolectric.buildActivity(PwdManageActivity.class, intent).setup().get();
    }

    @Test
    public void rowsOpenTheirScreens() {
        PwdManageActivity activity = open(1);
        assertEquals("修改支付密码", ((TextView) activity.findViewById(R.id.pay_pwd)).getText().toString());
        activity.findViewById(R.id.pay_pwd).performClick();
        next(activity, SetPassWordActivity.class);
        // The first next already consumed the pay row's launch, so this call sees the login row's
        // launch.
        activity.findViewById(R.id.login_pwd).performClick();
        next(activity, ResetLoginPwdActivity.class);
    }

    @Test
    public void withoutAPayPasswordThePayRowOpensTheRealNameAccount() {
        PwdManageActivity activity = open(0);
        assertEquals("设置支付密码", ((TextView) activity.findViewById(R.id.pay_pwd)).getText().toString());
        activity.findViewById(R.id.pay_pwd).performClick();
        next(activity, RealNameAuthActivity.class);
    }
}
