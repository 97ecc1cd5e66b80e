/*
 * Opens the main screen on its home tab, waits for the home data from the stub server, and then
 * checks what the home fragment shows and where each tap leads. opened() clicks a view and asserts
 * the next started screen, and opensPage() also checks the web page path in its url extra. At the
 * end the test destroys the activity and checks that the rotating news line has no switch messages
 * left.
 */
package com.ixlelix.finance.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixlelix.finance.MainActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.TestServer;
import com.ixlelix.finance.WebActivity;
import com.ixlelix.finance.bean.FirstPageBean;
import com.ixlelix.finance.interactive.ArticleDetailActivity;
import com.ixlelix.finance.subject.SubjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FirstPageFragmentTest {

    private MainActivity main;

    /**
     * The launch is read right after the click without any waiting, so each of these views must
     * start its screen synchronously.
     */
    private Intent opened(View view, Class<?> screen) {
        view.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void opensPage(View view, String page) {
        assertEquals("https://m.finance.example/financial/activity/" + page, opened(view, WebActivity.class).getStringExtra("url"));
    }

    @Test
    public void homeShowsFirstPageAndOpensItsScreens() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        FirstPageFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Keeps the last home fragment found in the manager's list; home stays null if there
            // is none.
            home = f instanceof FirstPageFragment ? (FirstPageFragment) f : home;
        }
        // The lambda below cannot capture home, because home is reassigned, so it gets this final
        // copy.
        FirstPageFragment h = home;
        // Rows in the article list are the sign that the home data has arrived.
        TestServer.await(() -> h.articleAdapter.getItemCount() > 0);
        ShadowLooper.idleMainLooper();
        assertEquals("6.5%", h.rate.getText().toString());
        String content = h.tvContent.getText().toString();
        assertTrue(content, content.startsWith("剩余可投") && content.endsWith("元|一次还本付息|产品期限1个月"));
        assertEquals("平台银行存管系统正式上线", ((TextView) h.textswitch.getCurrentView()).getText().toString());
        // The banner's indicator row has one child per image, three here.
        assertEquals(3, ((LinearLayout) h.banner.findViewById(R.id.viewGroup)).getChildCount());

        ViewPager pager = h.banner.findViewById(R.id.adv_pager);
        opensPage(pager.getChildAt(0), "beginner");
        assertEquals("1", opened(h.ivDetail, SubjectActivity.class).getStringExtra("subjectId"));
        opensPage(h.tvGuide, "guide");
        opensPage(h.tvAbout, "aboutus");
        opensPage(h.tvCricle, "beginner");
        opensPage(h.rl1, "sendcoins");
        opensPage(h.rl2, "trusteeship");
        FirstPageBean.ArticleBean article = h.articleAdapter.getData().get(0);
        Intent detail = opened(h.recyclerView.getChildAt(0), ArticleDetailActivity.class);
        assertEquals(article.articleId, detail.getStringExtra("articleId"));
        assertEquals(article.title, detail.getStringExtra("title"));

        h.tvMore.performClick();
        // The more link switches the bottom tabs to the finance tab instead of opening a screen.
        assertEquals(R.id.tab_finance, ((RadioGroup) main.findViewById(R.id.main_tabs)).getCheckedRadioButtonId());

        controller.pause().stop().destroy(); // the news line stops with its view
        // After destroy, the fragment's handler must hold no queued text-switch message.
        assertFalse(h.handler.hasMessages(FirstPageFragment.MSG_SWITCH_TEXT));
    }
}
