/*
 * Shows a horizontally swiping, auto-advancing carousel of images, with a row of dots marking the
 * current one. setData builds one dot per item and a pager adapter. With two or more items the
 * adapter reports Integer.MAX_VALUE pages, and each page position maps back to an item by position
 * modulo the item count. A Handler posts a runnable every three seconds that moves to the next
 * page. onPageSelected repaints the dots and reposts that runnable, so the two keep each other
 * going until a touch or pause() removes it. Touches on an image also start and stop a vertical
 * nested scroll, so an enclosing scrolling parent can move with the finger.
 */
package com.ixlelix.finance.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixlelix.finance.R;
import com.ixlelix.finance.util2.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环播放图片。
 */
public class ImageCycleView extends LinearLayout implements NestedScrollingChild{
  private ViewPager pager = null;
  private LinearLayout dotContainer;
  private ImageView currentDot = null;
  private ImageView[] dots = null;
  private Context context;
  private PagerImageAdapter adapter;
  private int currentPage = 0;
  /**
   * Bound to the looper of the thread that builds the view; the only thing posted to it is
   * autoScrollRunnable.
   */
  private Handler handler = new Handler();
    /**
     * 子view是否开启了内部滚动
     */
    private boolean nestedScrollingEnabled;

    /**
     * Component providing nested scrolling.
     */
    private NestedScrollingChildHelper scrollingChildHelper;

  /**
   * Advances one page, and the resulting onPageSelected reposts this runnable, which is what keeps
   * auto-play looping. Before setData has run, dots is null, so nothing happens and the loop stops
   * there.
   */
  private Runnable autoScrollRunnable = new Runnable() {
    @Override
    public void run() {
      if (dots != null) {
        pager.setCurrentItem(++currentPage);
      }
    }
  };


  public ImageCycleView(Context context) {
    this(context, null);
  }

  public ImageCycleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;

      LayoutInflater.from(context).inflate(R.layout.ad_cycle_view, this);
      pager = findViewById(R.id.adv_pager);
      pager.addOnPageChangeListener(new PageChangeListener());
      // Any touch other than ACTION_UP, including DOWN and MOVE, removes the pending advance so
      // the pager does not jump while the finger is down. Lifting the finger starts a fresh
      // three-second wait. Returning false leaves the event to the ViewPager.
      pager.setOnTouchListener((view, motionEvent) -> {
          switch (motionEvent.getAction()) {
              case MotionEvent.ACTION_UP:
                  scheduleNext();
                  break;
              case MotionEvent.ACTION_CANCEL:
              default:
                  cancelScheduled();
          }
          return false;
      });

      dotContainer  = findViewById(R.id.viewGroup);
  }

  public void setData(List<? extends ImageItem> imageItems, ImageCycleListener listener) {
      // Clearing first lets setData be called again without old dots piling up.
      dotContainer.removeAllViews();
    int imageCount = imageItems.size();
    dots = new ImageView[imageCount];
    for (int i = 0; i < imageCount; i++) {
      currentDot = new ImageView(context);
      // Each dot is a 7dp square, and every dot after the first gets a 5dp left gap.
      int pixel = ScreenUtils.dp2px(context,7);
        int leftMargin = ScreenUtils.dp2px(context,5);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = pixel;
        params.height = pixel;
        dots[i] = currentDot;
      // Only the first dot starts red, matching the starting page chosen below, whose item index
      // is 0.
      if (i == 0) {
          dots[i].setBackgroundResource(R.drawable.arl_red_dot);
      } else {
          params.leftMargin = leftMargin;
          dots[i].setBackgroundResource(R.drawable.arl_white_dot);
      }
        dotContainer.addView(dots[i], i, params);
    }
    adapter = new PagerImageAdapter(context, imageItems, listener);
    // Starting far from position 0 leaves room to swipe backwards on the looping pager: with 3
    // items the start is 300, and 300 % 3 = 0 selects the first item. With one item the adapter
    // count is 1, so no offset is applied.
    if (imageCount > 1) {
      currentPage = imageCount * 100;
    }
    pager.setAdapter(adapter);
    pager.setCurrentItem(currentPage, false);
    // Starts auto-play. scheduleNext cancels any earlier post first, so repeated setData calls
    // leave only one advance pending.
    scheduleNext();
  }

  /**
   * 当Activity#onResume()的时候需要调用这个方法。
   */
  public void resume() {
    scheduleNext();
  }

  /**
   * 在Activity#onPause()的时候需要调用这个法。
   */
  public void pause() {
    cancelScheduled();
  }


  /**
   * Removing before posting keeps at most one advance pending, however often this is called.
   */
  private void scheduleNext() {
    cancelScheduled();
    handler.postDelayed(autoScrollRunnable, 3000);
  }

  private void cancelScheduled() {
    handler.removeCallbacks(autoScrollRunnable);
  }


  private final class PageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
      currentPage = position;
      // Maps the virtual position to an item index, so 302 with 3 items lights dot 2. Every page
      // change, manual or automatic, restarts the three-second wait here.
      int p = position % adapter.getItems().size();
      scheduleNext();
      for (int i = 0; i < dots.length; i++) {
        if (p == i) {
          dots[i].setBackgroundResource(R.drawable.arl_red_dot);
        } else {
          dots[i].setBackgroundResource(R.drawable.arl_white_dot);
        }
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
  }


  public interface ImageCycleListener {

    void onItemClick(int position, View view);

    void loadImage(String url, ImageView imageView);
  }

  /**
   * Adapter for the looping pager. Each page is a new full-size ImageView created on demand and
   * removed when the pager drops it, and that view itself is the key object the pager tracks.
   */
  private class PagerImageAdapter extends PagerAdapter {
    private List<? extends ImageItem> items = new ArrayList<>();
    private Context context;
    private ImageCycleListener listener;

    PagerImageAdapter(Context context, List<? extends ImageItem> items, ImageCycleListener listener) {
      this.context = context;
      this.items = items;
      this.listener = listener;
    }

    List<? extends ImageItem> getItems() {
      return items;
    }

    @Override
    public int getCount() {
      // Null items give 0 pages and one item gives a single page. Two or more give
      // Integer.MAX_VALUE, so swiping practically never reaches an end.
      return (items != null ? (items.size() > 1 ? Integer.MAX_VALUE : items.size()) : 0);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return (view == object);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // Same modulo mapping as onPageSelected. p is captured so a click reports the item index
      // rather than the virtual position.
      int p = position % items.size();
      String url = items.get(p).getImageUrl();
      ImageView imageView = new ImageView(context);
      ViewGroup.LayoutParams params =
          new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      imageView.setLayoutParams(params);
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      imageView.setOnClickListener(v -> listener.onItemClick(p, v));
      // Besides pausing auto-play while a finger is on the image, this listener feeds vertical
      // movement to a nested scrolling parent. It returns false so the pager still sees the drag
      // and the click listener still fires.
      imageView.setOnTouchListener((view, motionEvent) -> {
          if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
              // Offsets left from a previous gesture must not shift the first MOVE of a new one.
              nestedOffset[0] = nestedOffset[1] = 0;
          }
          switch (motionEvent.getAction()){
              case MotionEvent.ACTION_DOWN:
                  //初始化按下的y值
                  cancelScheduled();
                  touchStartY = (int) motionEvent.getY();
                  startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                  break;
              case MotionEvent.ACTION_UP:
                  scheduleNext();
                  stopNestedScroll();
                  break;
              case MotionEvent.ACTION_MOVE:
                  // dy is measured from the previous DOWN or MOVE, so each event offers only its
                  // own step. Nothing is dispatched unless setNestedScrollingEnabled(true) was called.
                  if (nestedScrollingEnabled) {
                      //子view的在父view的偏移量，每次滑动需要叠加上
                      int y1 = (int) motionEvent.getY() + nestedOffset[1];
                      // Adding the accumulated offset undoes the parent's shift of this view,
                      // because getY is relative to the view. For example, a previous y of 100 and
                      // a finger now at 90 with no offset give dy = 10, so an upward finger move
                      // yields a positive dy.
                      final int dy = touchStartY - y1;
                      touchStartY = y1;
                      // 分派给父View进行消耗
                      // 先于子view滚动
                      if (dispatchNestedPreScroll(0, dy, consumed, offsetInWindow)) {
                          // offsetInWindow holds how far the parent moved this view in the window
                          // during the dispatch. Summing it keeps later Y readings in the same
                          // frame.
                          nestedOffset[1] += offsetInWindow[1];
                      }
                  }
                  break;
              // CANCEL ends the nested scroll as UP does; it and any other action not handled
              // above restart auto-play.
              case MotionEvent.ACTION_CANCEL:
                  stopNestedScroll();
              default:
                  scheduleNext();
          }
          return false;
      });
      container.addView(imageView);
      // Loading is left to the caller's listener, after the view is in the container.
      listener.loadImage(url, imageView);
      return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((ImageView) object);
    }
  }

  public interface ImageItem{
    String getImageUrl();
  }
    /**
     * touch按下或上次移动时的y值
     */
    private int touchStartY;

    /**
     * 累计的嵌套滚动偏移量，按下时清零
     */
    private final int[] nestedOffset = new int[2];
    /**
     * Scratch arrays reused on every MOVE as outputs of dispatchNestedPreScroll; consumed is not
     * read afterwards.
     */
    private final int[] consumed = new int[2];
    private final int[] offsetInWindow = new int[2];

    /**
     * 设置是否作为子view参与嵌套滚动。
     *
     * @param enabled true 开启嵌套滚动，false 关闭
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // The local flag gates dispatching in the image touch listener. The helper keeps its own
        // flag, and that is the one isNestedScrollingEnabled reports.
        nestedScrollingEnabled = enabled;

        getScrollingChildHelper().setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return getScrollingChildHelper().isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // This and the remaining NestedScrollingChild methods forward to the single lazily created
        // helper.
        return getScrollingChildHelper().startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        getScrollingChildHelper().stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return getScrollingChildHelper().hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return getScrollingChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return getScrollingChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return getScrollingChildHelper().dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return getScrollingChildHelper().dispatchNestedPreFling(velocityX, velocityY);
    }


    /**
     * Return the {@link NestedScrollingChildHelper}, created on first use.
     *
     * @return scrollingChildHelper
     */
    private NestedScrollingChildHelper getScrollingChildHelper() {
        if (scrollingChildHelper == null) {
            scrollingChildHelper = new NestedScrollingChildHelper(this);
        }

        return scrollingChildHelper;
    }

}
