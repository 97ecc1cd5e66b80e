/*
 * One screen with two modes, chosen by the tenderId extra. Without it, the screen shows the tender
 * summary and a paged tender list, and tapping a row opens this same activity with that row's
 * tenderId. With it, the summary is hidden and the tender's repayment schedule is shown. initView
 * picks the title and adapter, load fetches the current page for the active mode, and page is
 * shared by the pull down and load more paths.
 */
package com.ixlelix.finance.mineproject;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.TotalTenderBean;
import com.ixlelix.finance.bean.TouZi;
import com.ixlelix.finance.bean.TouziProductDetail;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.view.ColorDividerItemDecoration;
import com.ixlelix.finance.view.TopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Without extras: the user's tenders under their summary, 10 a page. With a "tenderId" extra (a
 * tapped row): that tender and its repayment schedule, 10 instalments a page.
 */
public class InvestmentRecordDetailActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private TopBar topBar;
    private BGARefreshLayout refreshLayout;
    /**
     * Null selects the list mode; any value selects the schedule mode for that tender.
     */
    private String tenderId;
    private int page = 1;
    /**
     * Only the adapter for the active mode is created and the other stays null, so each path must
     * check tenderId before using one.
     */
    private InvestmentAdapter adapter;
    private RepaymentRecordAdapter repaymentAdapter;
    private final List<TouZi> tenders = new ArrayList<>();
    /**
     * Instalments gathered across the loaded pages, kept so a later page can be appended and the
     * earlier rows passed to the adapter.
     */
    private final List<TouziProductDetail.CollectionListBean> collections = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_investment_record;
    }

    @Override
    protected void initView() {
        tenderId = getIntent().getStringExtra("tenderId");
        topBar = findViewById(R.id.topBar);
        refreshLayout = findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        refreshLayout.setPullDownRefreshEnable(true);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        refreshLayout.setDelegate(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(
                new ColorDividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.item_divider_10));
        if (tenderId == null) {
            topBar.setTitle("投资记录");
            adapter = new InvestmentAdapter(recyclerView);
            adapter.setOnRVItemClickListener((parent, itemView, position) -> {
                Bundle bundle = new Bundle();
                bundle.putString("tenderId", tenders.get(position).tenderId);
                // A new instance is opened rather than reloading this one, so back returns to the
                // list as it was left.
                openActivity(InvestmentRecordDetailActivity.class, bundle);
            });
            recyclerView.setAdapter(adapter);
            loadSummary();
        } else {
            topBar.setTitle("回款计划");
            findViewById(R.id.ll_summary).setVisibility(View.GONE);
            repaymentAdapter = new RepaymentRecordAdapter(this);
            recyclerView.setAdapter(repaymentAdapter);
        }
        // The list request runs alongside the summary request started above; neither waits for the
        // other.
        load();
    }

    private void loadSummary() {
        RxHelper.toObservable(ApiFactory.accountApi().getTenderSummary()).subscribe(new ApiObserver<TotalTenderBean>() {
            @Override
            public void onSuccess(TotalTenderBean summary) {
                ((TextView) findViewById(R.id.tv_total)).setText(summary.total);
                ((TextView) findViewById(R.id.tv_wait)).setText(summary.waitCapital);
            }
        });
    }

    private void load() {
        if (tenderId == null) {
            RxHelper.toObservable(ApiFactory.productApi().getTenderList(null, null, String.valueOf(page)))
                    .subscribe(new ApiObserver<List<TouZi>>() {
                        @Override
                        public void onSuccess(List<TouZi> list) {
                            // Page 1 starts over, so a pull down replaces the list; later pages
                            // append to it.
                            if (page == 1) {
                                tenders.clear();
                            }
                            tenders.addAll(list);
                            adapter.setData(tenders);
                            endLoading();
                        }
                    });
        } else {
            RxHelper.toObservable(ApiFactory.productApi().getTenderDetail(tenderId, String.valueOf(page)))
                    .subscribe(new ApiObserver<TouziProductDetail>() {
                        @Override
                        public void onSuccess(TouziProductDetail detail) {
                            // The copy is taken before the list changes, so the adapter still
                            // receives the rows shown before this page.
                            List<TouziProductDetail.CollectionListBean> old = new ArrayList<>(collections);
                            if (page == 1) {
                                collections.clear();
                            }
                            collections.addAll(detail.collectionList);
                            repaymentAdapter.setProduct(detail);
                            // Page 1 redraws all rows; a later page only the rows after the old ones.
                            repaymentAdapter.setData(collections, page == 1 ? 1 : 2, old);
                            endLoading();
                        }
                    });
        }
    }

    /**
     * Stops the indicator the current page started: page 1 means a refresh, and any later page
     * means a load more.
     */
    private void endLoading() {
        if (page == 1) {
            refreshLayout.endRefreshing();
        } else {
            refreshLayout.endLoadingMore();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 1;
        if (tenderId == null) {
            // A refresh in list mode also reloads the summary figures.
            loadSummary();
        }
        load();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // a full page of 10 means more may follow
        if ((tenderId == null ? tenders.size() : collections.size()) % 10 == 0) {
            // For example, 30 tenders means three full pages, so page becomes 4; 27 means the last
            // page was short and no request is made.
            page++;
            load();
            return true;
        }
        // Returning false tells the refresh layout to show no load-more state.
        return false;
    }
}
