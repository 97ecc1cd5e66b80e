package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for BGARefreshLayout's plain refresh header (the library is not served here), written
 * from this project's callers: a line of text above the content that tells the pull state, and
 * one below it while more rows load; the boolean turns loading more on.
 */
public class BGANormalRefreshViewHolder {
    private final Context mContext;
    private final boolean mLoadingMoreEnabled;
    private TextView mHeaderView;
    private TextView mFooterView;

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    boolean isLoadingMoreEnabled() {
        return mLoadingMoreEnabled;
    }

    int getHeaderHeight() {
        return (int) (50 * mContext.getResources().getDisplayMetrics().density);
    }

    TextView getRefreshHeaderView() {
        if (mHeaderView == null) {
            mHeaderView = makeLine(Gravity.TOP);
        }
        return mHeaderView;
    }

    TextView getLoadMoreFooterView() {
        if (mFooterView == null) {
            mFooterView = makeLine(Gravity.BOTTOM);
            mFooterView.setText("加载中...");
        }
        return mFooterView;
    }

    /** Pulled less than the header's height, pulled past it, or refreshing. */
    void changeToPullDown(boolean pastHeader) {
        getRefreshHeaderView().setText(pastHeader ? "释放更新" : "下拉刷新");
    }

    void changeToRefreshing() {
        getRefreshHeaderView().setText("正在刷新...");
    }

    /**
     * Builds a text-only line, whereas the library's header also shows an arrow and a spinner
     * while refreshing.
     */
    private TextView makeLine(int gravity) {
        TextView line = new TextView(mContext);
        line.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                getHeaderHeight(), gravity));
        line.setGravity(Gravity.CENTER);
        line.setTextColor(Color.GRAY);
        line.setBackgroundColor(Color.parseColor("#F2F2F2"));
        line.setVisibility(View.GONE);
        return line;
    }
}
