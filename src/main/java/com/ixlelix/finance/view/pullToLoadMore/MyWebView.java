/*
 * Hooks onScrollChanged to forward each new offset, check for the top and bottom, and restart a
 * short timer whose firing reports that scrolling has stopped.
 */
package com.ixlelix.finance.view.pullToLoadMore;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports its own scrolling to a ScrollListener: every change of the vertical
 * offset, reaching the top or the bottom of the page, and the scrolling coming to rest.
 */
public class MyWebView extends WebView {

    private static final long STOP_DELAY = 100;

    private ScrollListener scrollListener;

    /**
     * Kept as one instance so that removeCallbacks can cancel the pending run.
     */
    private final Runnable stopped = () -> {
        if (scrollListener != null) {
            scrollListener.onScrollStopped();
        }
    };

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) {
            return;
        }
        scrollListener.onScrollChanged(t);
        // getContentHeight is in CSS pixels, and multiplying by the scale gives view pixels:
        // content 1000 at scale 2 is 2000, so with a height of 800 the bottom is reported once t
        // reaches 1200.
        if (t == 0) {
            scrollListener.onReachTop();
        } else if (t + getHeight() >= (int) (getContentHeight() * getScale())) {
            scrollListener.onReachBottom();
        }
        // Re-posting on every change means the stop callback fires once, 100 ms after the last
        // scroll change.
        removeCallbacks(stopped);
        postDelayed(stopped, STOP_DELAY);
    }

    public interface ScrollListener {

        void onReachTop();

        void onReachBottom();

        void onScrollChanged(int scrollY);

        void onScrollStopped();
    }
}
