package com.ixlelix.finance.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixlelix.finance.Application;
import com.ixlelix.finance.R;
import com.ixlelix.finance.TestServer;
import com.ixlelix.finance.settings.ResetGesturePwdActivity;
import com.ixlelix.finance.util2.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Setting the gesture password, and the gesture lock when the app comes to the foreground. */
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
        for (int i = 0; i <= dots.length(); i++) {
            int dot = dots.charAt(Math.min(i, dots.length() - 1)) - '0';
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t, action,
                    grid.getWidth() * (dot % 3 * 2 + 1) / 6f, grid.getHeight() * (dot / 3 * 2 + 1) / 6f, 0));
        }
    }

    private static String tip(Activity activity) {
        return ((TextView) activity.findViewById(R.id.text_retry)).getText().toString();
    }

    private static ResetGesturePwdActivity setGesture() {
        return Robolectric.buildActivity(ResetGesturePwdActivity.class).setup().get();
    }

    @Test
    public void setGestureDrawnTwiceAlike() {
        ResetGesturePwdActivity activity = setGesture();
        draw(activity, "0124");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.gesture_tip_again), tip(activity));
        draw(activity, "0124");
        assertTrue(activity.isFinishing());
        assertEquals("0124", Application.getGesturePwd());
    }

    @Test
    public void gestureOfFewerThanFourDotsIsRefused() {
        ResetGesturePwdActivity activity = setGesture();
        draw(activity, "012");
        assertEquals(activity.getString(R.string.gesture_tip_cnt), tip(activity));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(activity.getString(R.string.gesture_tip), tip(activity));
        assertEquals("", Application.getGesturePwd());
    }

    @Test
    public void secondGestureThatDiffersIsRefused() {
        ResetGesturePwdActivity activity = setGesture();
        draw(activity, "0124");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        draw(activity, "0125");
        assertEquals(activity.getString(R.string.gesture_tip_diff), tip(activity));
        assertFalse(activity.isFinishing());
        assertEquals("", Application.getGesturePwd());
    }

    @Test
    public void comingToTheForegroundLoggedInWithAGestureAsksForIt() {
        TestServer.login("13500050101");
        ActivityController<ForgetPwdActivity> app = Robolectric.buildActivity(ForgetPwdActivity.class).setup();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Application.setGesturePwd("0124");
        app.pause().stop();
        app.start();
        Intent lock = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GestureLockActivity.class.getName(), lock.getComponent().getClassName());

        GestureLockActivity activity = Robolectric.buildActivity(GestureLockActivity.class, lock).setup().get();
        draw(activity, "0125");
        assertFalse(activity.isFinishing());
        assertTrue(drawn(activity).contains("drawable/gesture_error"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(drawn(activity).contains("drawable/gesture_error"));
        draw(activity, "0124");
        assertTrue(activity.isFinishing());
        assertEquals(250, shadowOf(activity).getResultCode());
    }

    /** What the grid draws (Robolectric lists the images). */
    private static String drawn(Activity activity) {
        View grid = activity.findViewById(R.id.gestureView);
        Bitmap bitmap = Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888);
        grid.draw(new Canvas(bitmap));
        return shadowOf(bitmap).getDescription();
    }
}
