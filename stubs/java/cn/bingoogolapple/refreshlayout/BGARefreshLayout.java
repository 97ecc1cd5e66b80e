/*
 * Header and footer lie over the content in a FrameLayout and move by translation, whereas the
 * library's layout is a vertical LinearLayout.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for BGARefreshLayout (the library is not served here), written from this project's
 * callers: a layout around one content child (a list, a scroll view). Pulling the content down
 * from its top past the header's height and letting go refreshes; dragging it up at its end, or
 * scrolling a RecyclerView to its end, loads more. Each calls the delegate, and the layout shows
 * its state until the caller ends it.
 */
public class BGARefreshLayout extends FrameLayout {

    public interface BGARefreshLayoutDelegate {

        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** Returns whether more rows are being loaded; false shows nothing. */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private final int mTouchSlop;
    private BGARefreshLayoutDelegate mDelegate;
    private BGANormalRefreshViewHolder mRefreshViewHolder;
    private View mContentView;
    private boolean mPullDownRefreshEnable = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private boolean mPullingDown;
    private boolean mPullingUp;
    private float mDownY;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = getChildAt(0);
        if (mContentView instanceof RecyclerView) {
            ((RecyclerView) mContentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        beginLoadingMore();
                    }
                }
            });
        }
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setRefreshViewHolder(BGANormalRefreshViewHolder refreshViewHolder) {
        if (mRefreshViewHolder != null) {
            removeView(mRefreshViewHolder.getRefreshHeaderView());
            removeView(mRefreshViewHolder.getLoadMoreFooterView());
        }
        mRefreshViewHolder = refreshViewHolder;
        addView(refreshViewHolder.getRefreshHeaderView());
        addView(refreshViewHolder.getLoadMoreFooterView());
    }

    public void setPullDownRefreshEnable(boolean pullDownRefreshEnable) {
        mPullDownRefreshEnable = pullDownRefreshEnable;
    }

    /** Shows the refreshing state and calls the delegate, unless a refresh is already on. */
    public void beginRefreshing() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        if (mRefreshViewHolder != null) {
            mRefreshViewHolder.changeToRefreshing();
            showHeader(mRefreshViewHolder.getHeaderHeight());
        }
        if (mDelegate != null) {
            mDelegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    /**
     * Hides the header at once, where the library slides it back with an animation.
     */
    public void endRefreshing() {
        mRefreshing = false;
        showHeader(0);
    }

    public void endLoadingMore() {
        mLoadingMore = false;
        if (mRefreshViewHolder != null) {
            mRefreshViewHolder.getLoadMoreFooterView().setVisibility(View.GONE);
        }
    }

    /**
     * Private here, so callers cannot start loading more from code, unlike the library's public
     * beginLoadingMore.
     */
    private void beginLoadingMore() {
        if (mLoadingMore || mRefreshing || mDelegate == null || mRefreshViewHolder == null
                || !mRefreshViewHolder.isLoadingMoreEnabled()) {
            return;
        }
        if (mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            mLoadingMore = true;
            mRefreshViewHolder.getLoadMoreFooterView().setVisibility(View.VISIBLE);
        }
    }

    private boolean canPullDown() {
        return mPullDownRefreshEnable && mDelegate != null && !mRefreshing && !mLoadingMore
                && (mContentView == null || !mContentView.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return mDelegate != null && !mRefreshing && !mLoadingMore
                && (mContentView == null || !mContentView.canScrollVertically(1));
    }

    /** Moves the content down by offset with the header just above it; 0 hides the header. */
    private void showHeader(float offset) {
        if (mContentView != null) {
            mContentView.setTranslationY(offset);
        }
        if (mRefreshViewHolder != null) {
            View header = mRefreshViewHolder.getRefreshHeaderView();
            header.setTranslationY(offset - mRefreshViewHolder.getHeaderHeight());
            header.setVisibility(offset > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPullingDown = false;
            mPullingUp = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop && canPullDown()) {
                mPullingDown = true;
                return true;
            }
            if (dy < -mTouchSlop && canPullUp()) {
                mPullingUp = true;
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullingDown = false;
                mPullingUp = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mPullingDown && !mPullingUp) {
                    mPullingDown = dy > mTouchSlop && canPullDown();
                    mPullingUp = dy < -mTouchSlop && canPullUp();
                }
                if (mPullingDown && mRefreshViewHolder != null) {
                    // The header follows the finger at half its speed.
                    float offset = Math.max(0, dy / 2);
                    mRefreshViewHolder.changeToPullDown(offset >= mRefreshViewHolder.getHeaderHeight());
                    showHeader(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (mPullingDown) {
                    int headerHeight = mRefreshViewHolder == null ? 0 : mRefreshViewHolder.getHeaderHeight();
                    if (up && dy / 2 >= headerHeight) {
                        beginRefreshing();
                    } else {
                        showHeader(0);
                    }
                } else if (mPullingUp && up) {
                    beginLoadingMore();
                }
                mPullingDown = false;
                mPullingUp = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
