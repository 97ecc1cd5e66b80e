/*
 * Tests the product-list tab of the main screen: paging by scrolling, pull-to-refresh after a
 * failed load, the sort buttons, and the taps that open a product or the calculator. open()
 * switches to the tab, finds the fragment and waits for the first page of 10 rows. The other
 * helpers send scroll and touch events to the fragment's own views and poll with TestServer.await.
 * Sorting also waits on the OkHttp dispatcher, because one sort sends more than one request and a
 * late answer would reorder the list.
 */
package com.ixlelix.finance.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixlelix.finance.MainActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.TestServer;
import com.ixlelix.finance.network.RetrofitClient;
import com.ixlelix.finance.subject.CalculateActivity;
import com.ixlelix.finance.subject.SubjectActivity;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FinanceFragmentTest {

    /**
     * Set by open() and read by every helper, so open() must run first in each test.
     */
    private MainActivity main;
    private FinanceFragment page;

    private FinanceFragment open() {
        main = Robolectric.setupActivity(MainActivity.class);
        main.showFinancePage();
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FinanceFragment) {
                page = (FinanceFragment) f;
            }
        }
        // The first page holds 10 products, and waiting for them ensures the adapter is filled
        // before any scroll.
        TestServer.await(() -> page.adapter.getItemCount() == 10);
        return page;
    }

    private String firstRow() {
        ShadowLooper.idleMainLooper();
        return ((TextView) page.recyclerView.getChildAt(0).findViewById(R.id.name)).getText().toString();
    }

    /** Each sort loads twice; the previous sort's answers must be in before the next click. */
    private void sortBy(int id, String firstName) throws InterruptedException {
        // The app's requests run on this client, so its dispatcher counts every call in flight.
        OkHttpClient client = (OkHttpClient) RetrofitClient.getRetrofit().callFactory();
        // Waits out the calls left by the previous step, then sleeps briefly so their answers can
        // reach the main looper before it is idled.
        TestServer.await(() -> client.dispatcher().runningCallsCount() == 0);
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
        page.getView().findViewById(id).performClick();
        // The wait ends only when no call is running and the expected product is first, so an
        // older answer arriving last cannot pass the check.
        TestServer.await(() -> client.dispatcher().runningCallsCount() == 0
                && page.adapter.getData().get(0).name.equals(firstName));
        ShadowLooper.idleMainLooper();
    }

    private void scrollToEnd() {
        // Scrolling far past the content lands on the last row, which triggers loading of the next
        // page.
        page.recyclerView.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
    }

    private void pullDown() {
        View layout = page.refreshLayout;
        // Every event shares one time; the finger goes down at y 10 and drags to 800 before
        // lifting, a pull long enough to start a refresh.
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60},
                {MotionEvent.ACTION_MOVE, 800}, {MotionEvent.ACTION_UP, 800}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, e[1], 0));
        }
    }

    @Test
    public void productListPagesSortsAndOpensScreens() throws InterruptedException {
        open();
        scrollToEnd();
        // Page 2 adds 2 rows to the first 10, making 12.
        TestServer.await(() -> page.adapter.getItemCount() == 12);
        page.recyclerView.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        // Makes the next product-list request fail, so the first pull must end its refresh without
        // new data.
        TestServer.start().failNext("borrow/list");
        pullDown();
        TestServer.await(() -> page.recyclerView.getTranslationY() == 0); // a failed refresh ends
        pullDown();
        // The second pull reloads from page 1, which takes the 12 rows back to 10.
        TestServer.await(() -> page.adapter.getItemCount() == 10);
        assertEquals(1, page.page);

        sortBy(R.id.sort_return, "房抵贷 24 月期");
        assertTrue(page.textReturn.isEnabled());
        assertFalse(page.textDefault.isEnabled());
        assertEquals("房抵贷 24 月期", firstRow());
        assertEquals("11.00%", ((TextView) page.recyclerView.getChildAt(0).findViewById(R.id.rate)).getText().toString());
        // A second tap on the same sort button brings a different product to the top, so the order
        // flips.
        sortBy(R.id.sort_return, "稳盈宝 1 月期 (往期)");
        assertTrue(page.getView().findViewById(R.id.sort_return).isSelected());
        sortBy(R.id.sort_periods, "房抵贷 24 月期");
        sortBy(R.id.sort_default, "稳盈宝 1 月期");

        page.recyclerView.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(SubjectActivity.class.getName(), detail.getComponent().getClassName());
        // The first row's product id travels to the detail screen as the subjectId extra.
        assertEquals("1", detail.getStringExtra("subjectId"));
        page.topBar.findViewById(R.id.rightImg).performClick();
        assertEquals(CalculateActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextPageOnlyAfterFullPage() {
        open();
        // The page-2 request fails, so the counter stays at 1 until the page is requested again.
        TestServer.start().failNext("borrow/list");
        scrollToEnd();
        TestServer.await(() -> page.page == 1); // a failed page is asked for again
        // Moving up a little and back down lets the list reach its end again, which asks for page
        // 2 once more.
        page.recyclerView.scrollBy(0, -50);
        scrollToEnd();
        TestServer.await(() -> page.adapter.getItemCount() == 12);
        assertEquals(2, page.page);
        // Page 2 held only 2 rows, fewer than a full page, so reaching the end again loads nothing
        // and the counter stays at 2.
        scrollToEnd();
        page.recyclerView.scrollBy(0, -50);
        scrollToEnd();
        assertEquals(2, page.page);
    }
}
