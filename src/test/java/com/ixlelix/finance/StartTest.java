/*
 * Drives the launch flow and the main screen's tabs under Robolectric. The first test runs the
 * splash screen with fresh preferences, goes to the last page of its four-page guide and taps it.
 * It then expects MainActivity to start and the firstload flag to be cleared. A second splash in
 * the same test relies on that stored flag to skip the guide. The second test checks that
 * showFinancePage moves the tab selection from home to finance.
 */
package com.ixlelix.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.ixlelix.finance.splash.SplashActivity;
import com.ixlelix.finance.util2.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchShowsGuideThenMainAndSecondLaunchGoesStraightToMain() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Two seconds of looper time let any delayed work the splash has posted on the main looper
        // run before the pager is inspected.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        ViewPager pager = splash.findViewById(R.id.splash_viewpager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(4, pager.getAdapter().getCount());
        // Index 3 is the last of the four pages; jumping without animation makes it current at
        // once.
        pager.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        // ViewPager's child order need not match page order, so every attached page is tapped
        // rather than guessing which child is the last page.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default is true, so this passes only if the splash stored false under firstload.
        assertFalse(PreferenceHelper.getInstance(splash).getBoolean("firstload", true));

        // Same test and sandbox, so the firstload value just stored is still there: this splash
        // should go straight to MainActivity and finish itself.
        SplashActivity again = Robolectric.setupActivity(SplashActivity.class);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void showFinancePageSelectsProductsTab() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RadioGroup tabs = main.findViewById(R.id.main_tabs);
        assertEquals(R.id.tab_home, tabs.getCheckedRadioButtonId());
        main.showFinancePage();
        assertEquals(R.id.tab_finance, tabs.getCheckedRadioButtonId());
    }
}
