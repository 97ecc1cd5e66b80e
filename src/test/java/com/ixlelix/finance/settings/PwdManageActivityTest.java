package com.ixlelix.finance.settings;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlelix.finance.Application;
import com.ixlelix.finance.R;
import com.ixlelix.finance.account.GestureLockActivity;
import com.ixlelix.finance.util2.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ixlelix.finance.settings.PayPasswordTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Password management: where each row leads, and turning the gesture lock off. */
@RunWith(RobolectricTestRunner.class)
public class PwdManageActivityTest {

    private static PwdManageActivity open(int payPwdStatus) {
        Intent intent = new Intent(Application.getContext(), PwdManageActivity.class).putExtra("payPwdStatus", payPwdStatus);
        return Robolectric.buildActivity(PwdManageActivity.class, intent).setup().get();
    }

    @Test
    public void rowsOpenTheirScreensAndTheCloseIconTurnsTheGestureLockOff() {
        Application.setGesturePwd("0124");
        PreferenceHelper.getInstance(Application.getContext()).putBoolean2("is_show_gesture", true);
        PwdManageActivity activity = open(1);
        assertEquals("修改支付密码", ((TextView) activity.findViewById(R.id.pay_pwd)).getText().toString());
        activity.findViewById(R.id.pay_pwd).performClick();
        next(activity, SetPassWordActivity.class);
        activity.findViewById(R.id.login_pwd).performClick();
        next(activity, ResetLoginPwdActivity.class);
        activity.findViewById(R.id.set_gesture).performClick();
        next(activity, ResetGesturePwdActivity.class);

        activity.findViewById(R.id.close).performClick();
        Intent lock = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GestureLockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("0124", Application.getGesturePwd());
        shadowOf(activity).receiveResult(lock, 250, null);
        assertEquals("", Application.getGesturePwd());
        assertFalse(PreferenceHelper.getInstance(activity).getBoolean("is_show_gesture"));
        assertEquals(View.GONE, activity.findViewById(R.id.set_gesture).getVisibility());
        assertEquals(R.drawable.close, shadowOf(((ImageView) activity.findViewById(R.id.close)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withoutAPayPasswordThePayRowOpensTheRealNameAccount() {
        PwdManageActivity activity = open(0);
        assertEquals("设置支付密码", ((TextView) activity.findViewById(R.id.pay_pwd)).getText().toString());
        activity.findViewById(R.id.pay_pwd).performClick();
        next(activity, RealNameAuthActivity.class);
    }
}
