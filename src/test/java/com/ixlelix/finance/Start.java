/*
 * Follows the app from its launcher activity through each activity it starts, up to five hops,
 * then prints every visible text on the last screen reached.
 */
package com.ixlelix.finance;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the stub server (TestServer.start()), then Robolectric, the host here,
 * launches the manifest's launcher activity, follows it to the main screen and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // The server must be up before the first activity sends requests.
        System.out.println("Stub server at " + TestServer.start().baseUrl());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start and resume.
        Activity screen = Robolectric.buildActivity(activityOf(launch), launch).setup().get();
        System.out.println("Started " + screen.getClass().getName());
        for (int i = 0; i < 5; i++) {
            // Advances the main looper by one second so that delayed posts, such as a splash
            // timer, can run and start the next activity.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Intent next = shadowOf(screen).getNextStartedActivity();
            ViewPager guide = screen.findViewById(R.id.splash_viewpager);
            // No pending start together with a visible guide pager means the first-run guide is
            // waiting for a tap.
            if (next == null && guide != null && guide.isShown()) {
                System.out.println("First run: the guide shows " + guide.getAdapter().getCount() + " pages; tapping the last");
                guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
                ShadowLooper.idleMainLooper();
                for (int c = 0; c < guide.getChildCount(); c++) {
                    // Clicking every child of the pager reaches the last page's view without
                    // knowing which child holds it.
                    guide.getChildAt(c).performClick();
                }
                next = shadowOf(screen).getNextStartedActivity();
            }
            // No new activity means the current screen is the last one, and its texts are printed.
            if (next == null) {
                break;
            }
            screen = Robolectric.buildActivity(activityOf(next), next).setup().get();
            System.out.println("Started " + screen.getClass().getName());
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        System.out.println("The main screen shows:");
        print(screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityOf(Intent intent) {
        try {
            // A class that is not on the classpath ends the run with IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        // A hidden view and all its descendants are skipped.
        if (!view.isShown()) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their text is printed as well; empty texts
        // are not.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
