/*
 * Robolectric tests of the ImageCycleView banner, both sharing a two-item list and a listener that
 * does nothing. The first builds the banner in code and checks that setData puts one child in
 * R.id.viewGroup per item. The second places the banner in a parent that accepts nested scrolls
 * and drags a page vertically, checking that the parent is offered each step of the drag.
 */
package com.ixlelix.finance.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixlelix.finance.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ImageCycleViewTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * ImageItem is used as a one-method interface, so each lambda is an item that gives back its
     * own string.
     */
    private final List<ImageCycleView.ImageItem> items = Arrays.asList(() -> "a", () -> "b");
    private final ImageCycleView.ImageCycleListener listener = new ImageCycleView.ImageCycleListener() {
        @Override public void onItemClick(int position, View view) {}
        @Override public void loadImage(String url, ImageView imageView) {}
    };

    @Test
    public void viewMadeInCodeTakesData() {
        ImageCycleView banner = new ImageCycleView(activity);
        banner.setData(items, listener);
        assertEquals(2, ((LinearLayout) banner.findViewById(R.id.viewGroup)).getChildCount());
    }

    @Test
    public void verticalDragOffersEachStepToTheParent() {
        int[] offered = {0};
        FrameLayout parent = new FrameLayout(activity) {
            // Accepting every nested scroll lets the banner's pre-scrolls reach onNestedPreScroll,
            // which adds up each dy it is offered.
            @Override public boolean onStartNestedScroll(View child, View target, int axes) { return true; }
            @Override public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) { offered[0] += dy; }
        };
        ImageCycleView banner = new ImageCycleView(activity, null);
        parent.addView(banner);
        activity.setContentView(parent);
        // Nested scrolling has to be on before the drag, since an Android view with it off does
        // not start nested scrolls with its parent.
        banner.setNestedScrollingEnabled(true);
        banner.setData(items, listener);
        // Runs posted work so that the pager has built its page views before getChildAt(0) reads
        // one.
        ShadowLooper.idleMainLooper();
        View image = ((ViewPager) banner.findViewById(R.id.adv_pager)).getChildAt(0);
        // The finger goes down at y 100 and then moves to 90, 80 and 70. That is three upward
        // steps of 10 each, which add up to the 30 the parent is expected to have been offered.
        for (int i = 0, y = 100; i < 4; i++, y -= 10) {
            image.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 0, y, 0));
        }
        assertEquals(30, offered[0]);
    }
}
