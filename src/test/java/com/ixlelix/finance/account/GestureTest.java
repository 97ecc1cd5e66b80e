/*
 * Tests the gesture lock end to end: password management's switch, two-step setup in
 * ResetGesturePwdActivity, and the unlock screen shown on returning to the foreground. It also
 * covers GestureLockActivity confirming the old gesture before the lock is turned off. Gestures
 * are drawn as synthetic touch events aimed at the dot centres of a 3x3 grid. State is read back
 * from the switch image's resource, PreferenceHelper flags and Application.getGesturePwd.
 */
package com.ixlelix.finance.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlelix.finance.Application;
import com.ixlelix.finance.R;
import com.ixlelix.finance.TestServer;
import com.ixlelix.finance.settings.PwdManageActivity;
import com.ixlelix.finance.settings.ResetGesturePwdActivity;
import com.ixlelix.finance.util2.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password management's gesture switch, setting the gesture, and the lock when the app comes to the foreground. */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {

    @Before
    public void setUp() {
        TestServer.start();
        PreferenceHelper.reset(); // its preferences are static: start logged out, with no gesture
    }

    @After
    public void tearDown() {
        PreferenceHelper.reset(); // leave no gesture to later tests in this sandbox
    }

    /** Draws the dots (indexes 0-8, row by row) on the activity's gesture grid with one finger. */
    private static void draw(Activity activity, String dots) {
        View grid = activity.findViewById(R.id.gestureView);
        long t = SystemClock.uptimeMillis();
        // Takes dots.length()+1 steps: DOWN on the first dot, MOVE through each later one, and an
        // UP that repeats the last. For "0124" that is DOWN 0, MOVE 1, 2, 4, UP 4.
        for (int i = 0; i <= dots.length(); i++) {
            int dot = dots.charAt(Math.min(i, dots.length() - 1)) - '0';
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // A dot's centre lies at (2*column+1)/6 of the width and (2*row+1)/6 of the height.
            // Dot 4, in row 1 and column 1, lands at 3/6 of each, the middle.
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t, action,
                    grid.getWidth() * (dot % 3 * 2 + 1) / 6f, grid.getHeight() * (dot / 3 * 2 + 1) / 6f, 0));
        }
    }

    private static String tip(Activity activity) {
        return ((TextView) activity.findViewById(R.id.text_retry)).getText().toString();
    }

    /** Password management, opened anew. */
    private static PwdManageActivity pwdManage() {
        return Robolectric.buildActivity(PwdManageActivity.class).setup().get();
    }

    private static int image(Activity activity) {
        // Gives the resource id the switch image was created from, which the callers compare with
        // R.drawable.open and R.drawable.close.
        return shadowOf(((ImageView) activity.findViewById(R.id.close)).getDrawable()).getCreatedFromResId();
    }

    /** Turns the lock on with the switch and opens the set_gesture row's screen. */
    private static ActivityController<ResetGesturePwdActivity> setGesture(PwdManageActivity manage) {
        // Precondition: the switch starts off, which the reset preferences ensure.
        assertEquals(R.drawable.close, image(manage));
        manage.findViewById(R.id.close).performClick();
        assertEquals(R.drawable.open, image(manage));
        assertTrue(PreferenceHelper.getInstance(manage).getBoolean("is_show_gesture"));
        assertEquals(View.VISIBLE, manage.findViewById(R.id.set_gesture).getVisibility());
        manage.findViewById(R.id.set_gesture).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife's tap debounce ends
        Intent intent = shadowOf(manage).getNextStartedActivity();
        assertEquals(ResetGesturePwdActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ResetGesturePwdActivity.class, intent).setup();
    }

    @Test
    public void lockOnSetGestureMetOnReturnAndTurnedOff() {
        TestServer.login("13500050101");
        ActivityController<PwdManageActivity> app = Robolectric.buildActivity(PwdManageActivity.class).setup();
        PwdManageActivity manage = app.get();
        ActivityController<ResetGesturePwdActivity> setting = setGesture(manage);
        ResetGesturePwdActivity set = setting.get();
        draw(set, "0124");
        // Two seconds let the screen's delayed update run, after which the tip asks for the same
        // gesture again.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(set.getString(R.string.gesture_tip_again), tip(set));
        draw(set, "0124");
        // The matching second drawing saves the gesture and closes the setup screen at once,
        // without idling.
        assertTrue(set.isFinishing());
        assertEquals("0124", Application.getGesturePwd());

        // Taking the management screen through stop and then start again models the app going to
        // the background and back; on resume it must start the unlock screen.
        setting.pause().stop().destroy();
        app.pause().stop();
        app.start().resume();
        Intent back = shadowOf(manage).getNextStartedActivity();
        assertEquals(ResetGesturePwdActivity.class.getName(), back.getComponent().getClassName());
        ResetGesturePwdActivity unlock = Robolectric.buildActivity(ResetGesturePwdActivity.class, back).setup().get();
        // Type 1 is the unlock mode: the top bar is hidden and back does not finish the screen.
        assertEquals(1, unlock.getIntent().getIntExtra("type", 0));
        assertEquals(View.GONE, unlock.findViewById(R.id.topBar).getVisibility());
        unlock.onBackPressed();
        assertFalse(unlock.isFinishing());
        draw(unlock, "0125");
        // A wrong gesture only shows a toast; two idle seconds clear the error before the right
        // gesture is drawn.
        assertEquals("手势密码错误,请再输入", ShadowToast.getTextOfLatestToast());
        assertFalse(unlock.isFinishing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        draw(unlock, "0124");
        assertTrue(unlock.isFinishing());

        manage.findViewById(R.id.close).performClick();
        // Turning off an existing lock starts GestureLockActivity for a result, and the switch
        // changes only when that result comes back.
        Intent check = shadowOf(manage).getNextStartedActivityForResult().intent;
        assertEquals(GestureLockActivity.class.getName(), check.getComponent().getClassName());
        GestureLockActivity lock = Robolectric.buildActivity(GestureLockActivity.class, check).setup().get();
        draw(lock, "0125");
        assertFalse(lock.isFinishing());
        // The error image appears after a wrong gesture and is gone two seconds later.
        assertTrue(drawn(lock).contains("drawable/gesture_error"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(drawn(lock).contains("drawable/gesture_error"));
        draw(lock, "0124");
        assertTrue(lock.isFinishing());
        // The lock's result code is handed back to the management screen explicitly, because
        // Robolectric does not deliver results between activities.
        shadowOf(manage).receiveResult(check, shadowOf(lock).getResultCode(), null);
        // A confirmed turn-off clears the stored gesture and the flag, hides the set-gesture row
        // and shows the off image.
        assertEquals("", Application.getGesturePwd());
        assertFalse(PreferenceHelper.getInstance(manage).getBoolean("is_show_gesture"));
        assertEquals(View.GONE, manage.findViewById(R.id.set_gesture).getVisibility());
        assertEquals(R.drawable.close, image(manage));
    }

    @Test
    public void switchTogglesOnAndOffInOneVisitAndShowsItsStateOnReopening() {
        PwdManageActivity manage = pwdManage();
        setGesture(manage);
        // New instances read the stored flag, so the on state carries over to screens opened
        // later.
        assertEquals(View.VISIBLE, pwdManage().findViewById(R.id.set_gesture).getVisibility());
        assertEquals(R.drawable.open, image(pwdManage()));
        manage.findViewById(R.id.close).performClick(); // no gesture set: off at once
        assertNull(shadowOf(manage).getNextStartedActivity());
        assertEquals(R.drawable.close, image(manage));
        assertEquals(View.GONE, manage.findViewById(R.id.set_gesture).getVisibility());
        assertFalse(PreferenceHelper.getInstance(manage).getBoolean("is_show_gesture"));
        // Turning the lock on again needs no gesture check either.
        manage.findViewById(R.id.close).performClick();
        assertEquals(R.drawable.open, image(manage));
    }

    @Test
    public void gestureOfFewerThanFourDotsIsRefused() {
        ResetGesturePwdActivity activity = setGesture(pwdManage()).get();
        // Three dots are below the four-dot minimum: the tip reverts to the first prompt after two
        // seconds and nothing is saved.
        draw(activity, "012");
        assertEquals(activity.getString(R.string.gesture_tip_cnt), tip(activity));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.gesture_tip), tip(activity));
        assertEquals("", Application.getGesturePwd());
    }

    @Test
    public void secondGestureThatDiffersIsRefused() {
        ResetGesturePwdActivity activity = setGesture(pwdManage()).get();
        draw(activity, "0124");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The second drawing differs only in its last dot, so setup stays open and stores nothing.
        draw(activity, "0125");
        assertEquals(activity.getString(R.string.gesture_tip_diff), tip(activity));
        assertFalse(activity.isFinishing());
        assertEquals("", Application.getGesturePwd());
    }

    /** What the grid draws (Robolectric lists the images). */
    private static String drawn(Activity activity) {
        View grid = activity.findViewById(R.id.gestureView);
        // The bitmap takes the grid's size; drawing onto it fills the shadow's description, which
        // callers search for drawable names.
        Bitmap bitmap = Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888);
        grid.draw(new Canvas(bitmap));
        return shadowOf(bitmap).getDescription();
    }
}
