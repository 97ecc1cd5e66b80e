/*
 * Shows the user's interest earnings: two totals from the server above a paged list of interest
 * rows, with pull-to-refresh, load-more and a filter popup toggled by tv. loadIncome sends
 * pageIndex with the period and category filters and refreshes both totals and the adapter's total
 * profit from each response. It then replaces or extends interestList depending on whether page 1
 * was requested. Filter choices, pull-down and onResume all set pageIndex to 1 before loading.
 * Load-more raises it only while every page was full, and a failed later page lowers it again.
 */
package com.ixlelix.finance.mineproject;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.MyIcon;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.util2.ScreenUtils;
import com.ixlelix.finance.view.TopBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyIconeActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.tv_earnings)
    TextView tvEarnings;
    @BindView(R.id.tv_earnings_future)
    TextView tvEarningsFuture;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    InterestAdapter adapter;
    /**
     * True means the popup is hidden and the next tap on tv will show it.
     */
    boolean popupHidden = true;
    /**
     * Built once in initView and reused for every toggle of tv.
     */
    private PopupWindow filterPopup;
    /**
     * 1-based page last requested; compared with interestList's size to decide whether more rows
     * exist.
     */
    int pageIndex = 1;
    /**
     * Null means no period limit; the filter choices set it to null, "1" or "3".
     */
    String period = null;
    /**
     * Every filter choice sets this to null.
     */
    String category = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_icone_layout;
    }

    @Override
    protected void initView() {
        refreshLayout.setPullDownRefreshEnable(true);
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        topBar.setTitle("收益明细");
        // Built once here and reused. It is neither focusable nor outside-touchable, so only tv, a
        // filter choice or leaving the screen closes it.
        filterPopup = new PopupWindow(
                createFilterView(3), ScreenUtils.getScreenWidth(MyIconeActivity.this),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        filterPopup.setOutsideTouchable(false);
        filterPopup.setFocusable(false);
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        // tv starts with the label that matches the popup's state: quxiao while it is shown,
        // screening while it is hidden.
        if (filterPopup.isShowing())
            tv.setText(R.string.quxiao);
        else
            tv.setText(R.string.screening);
        // The toggle reads popupHidden rather than isShowing, so every place that shows or closes
        // the popup has to update the flag and tv's label together.
        tv.setOnClickListener(v -> {
            if (popupHidden) {
                filterPopup.showAsDropDown(v);
                tv.setText(R.string.quxiao);
                popupHidden =false;
            } else {
                filterPopup.dismiss();
                tv.setText(R.string.screening);
                popupHidden=true;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InterestAdapter(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Every interest row loaded for the current filter; its size is compared with pageIndex * 10
     * on load-more.
     */
    private List<MyIcon.InterestListBean> interestList = new ArrayList<>();

    private void loadIncome() {
        // The page goes out as a string; period and category are passed as held, null when
        // unfiltered.
        RxHelper.toObservable(ApiFactory.accountApi().getCollectionList(String.valueOf(pageIndex), period, category))
                .subscribe(new ApiObserver<MyIcon>() {
                    @Override
                    public void onSuccess(MyIcon myIcon) {
                        // Both totals are taken from each response, page 1 or later, so they show
                        // the latest reply.
                        tvEarnings.setText(String.valueOf(myIcon.earnedInterest));
                        tvEarningsFuture.setText(String.valueOf(myIcon.waitInterest));
                        List<MyIcon.InterestListBean> list = myIcon.interestList;
                        // The earned total is also given to the adapter.
                        adapter.setTotalProfit(myIcon.earnedInterest);
                        // Page 1 replaces interestList and ends the pull-down animation; later
                        // pages append to it and end the load-more animation.
                        if (pageIndex == 1) {
                            interestList.clear();
                            interestList.addAll(list);
                            adapter.setData(list);
                            refreshLayout.endRefreshing();
                        } else {
                            interestList.addAll(list);
                            adapter.setData(interestList);
                            refreshLayout.endLoadingMore();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed later page moves pageIndex back, e.g. from 2 to 1, so that with
                        // 10 rows held the next load-more asks for page 2 again.
                        if (pageIndex == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            pageIndex--;
                            refreshLayout.endLoadingMore();
                        }
                    }
                });
    }

    /**
     * Three options, laid out as one row by the 3-column grid that initView asks for.
     */
    String[] filterOptions = new String[]{"累计", "近一月收益", "近三月收益"};

    private View createFilterView(int columnCount) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_choice, null);
        RecyclerView choiceRecycler = contentView.findViewById(R.id.recyclerView_choose);
        choiceRecycler.setLayoutManager(new GridLayoutManager(this, columnCount));
        ChooseItemAdapter chooseAdapter = new ChooseItemAdapter(choiceRecycler);
        chooseAdapter.setData(Arrays.asList(filterOptions));
        choiceRecycler.setAdapter(chooseAdapter);
        chooseAdapter.setOnRVItemClickListener(
                (parent, itemView, position) -> {
                    // Position 0 clears the period, and positions 1 and 2 set it to "1" and "3";
                    // category is cleared in each case.
                    if (position == 0) {
                        category = null;
                        period = null;
                    }
                    if (position == 1) {
                        category = null;
                        period = "1";
                    }
                    if (position == 2) {
                        category = null;
                        period = "3";
                    }
                    filterPopup.dismiss();
                    // The page is reset so the response replaces the list. popupHidden goes back
                    // to true so the next tap on tv reopens the popup, matching the screening
                    // label.
                    pageIndex = 1;
                    refreshLayout.beginRefreshing();
                    popupHidden = true;
                    loadIncome();
                    tv.setText(R.string.screening);
                });
        return contentView;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down always restarts from page 1 with the current period and category.
        pageIndex = 1;
        loadIncome();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Another page is requested only while every page so far was full (10 rows each). With 10
        // rows it asks for page 2; with 14, or 10 on 2 pages, it stops.
        if (interestList.size() == pageIndex * 10) {
            pageIndex++;
            loadIncome();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every return to the foreground, using the current filter.
        pageIndex = 1;
        loadIncome();
    }

    @Override
    protected void onDestroy() {
        // The popup is not focusable, so back can finish the screen while it is open.
        filterPopup.dismiss();
        super.onDestroy();
    }
}
