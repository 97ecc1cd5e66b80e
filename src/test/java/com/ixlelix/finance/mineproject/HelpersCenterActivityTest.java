/*
 * Checks the help centre screen: a topic row answers with a toast of its name, and the call row
 * opens a dialog whose number starts a dial intent.
 */
package com.ixlelix.finance.mineproject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.ixlelix.finance.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpersCenterActivityTest {

    @Test
    public void topicsToastAndCallRowDialsTheHotline() {
        HelpersCenterActivity activity = Robolectric.setupActivity(HelpersCenterActivity.class);
        // The recharge topic row only toasts its label "充值".
        activity.findViewById(R.id.rl_chongzhi).performClick();
        assertEquals("充值", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.ll_call).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_phone).performClick();
        // ACTION_DIAL opens the dialler with the number filled in rather than placing the call.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:135xxxxxxxx", dial.getDataString());
    }
}
