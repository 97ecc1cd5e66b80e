/*
 * Shows a sortable, pageable product list. The sort tabs, pull-down refresh, load-more and
 * onResume each set page and the sort codes, then call loadProducts. Its observer either replaces
 * products (page 1) or appends to it, hands products to the adapter, and ends the matching refresh
 * or load-more animation. Tapping a row opens SubjectActivity with that row's borrowId, and the
 * top bar's right text opens CalculateActivity.
 */
package com.ixlelix.finance.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.ixlelix.finance.BaseFragment;
import com.ixlelix.finance.R;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.ProductBean;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.subject.CalculateActivity;
import com.ixlelix.finance.subject.ProductAdapter;
import com.ixlelix.finance.subject.SubjectActivity;
import com.ixlelix.finance.view.TopBar;

import java.util.ArrayList;
import java.util.List;

public class FinanceFragment extends BaseFragment implements BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate{
    @BindView(R.id.sort_text_periods)
    TextView textPeriods;
    @BindView(R.id.sort_text_remain)
    TextView textRemain;
    @BindView(R.id.sort_text_return)
    TextView textReturn;
    @BindView(R.id.text_default)
    TextView textDefault;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.topBar)
    TopBar topBar;

    /**
     * Sort tab tapped last. A second tap on this same tab flips its selected state; a tap on a
     * different tab keeps that tab's current selected state.
     */
    View selectedSortView;
    /**
     * Page number sent to the server, starting at 1. A page-1 result replaces the list and a later
     * page appends to it.
     */
    int page = 1;
    /**
     * Sort field and order codes passed unchanged to getFilteredProducts. onSortClick changes
     * them, and every later load reuses them, including refresh, load-more and onResume.
     */
    String sortField = "1";
    String sortOrder = "1";
    ProductAdapter adapter;//产品adapter
    /**
     * Rows of every page loaded since the last page-1 load. onBGARefreshLayoutBeginLoadingMore
     * reads its size to decide whether to ask for another page.
     */
    List<ProductBean> products = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_finance;
    }

    @Override
    protected void initData() {
        topBar.setBackVisibility(View.GONE)
                .setTitle(getString(R.string.finance))
                .setRightText(R.string.calcuelate)
                .setRightClickListener(view -> startActivity(CalculateActivity.class));

        refreshLayout.setPullDownRefreshEnable(true);
        // Makes pull-down and load-more come back through the two onBGARefreshLayout callbacks of
        // this fragment.
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getContext(), true));
        adapter = new ProductAdapter(recyclerView);
        // Row taps arrive in onRVItemClick with the adapter position.
        adapter.setOnRVItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.item_divider_4));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.sort_default, R.id.sort_periods, R.id.sort_return, R.id.sort_remain})
    protected void onSortClick(View view) {
        // Each case enables only its own label and disables the other three, so one label looks
        // active at a time.
        switch (view.getId()) {
            case R.id.sort_default:
                textDefault.setEnabled(true);
                textPeriods.setEnabled(false);
                textRemain.setEnabled(false);
                textReturn.setEnabled(false);
                // The default sort reloads only when switching to it from another tab. Repeat taps
                // just re-apply the label states.
                if(selectedSortView != view) {
                    selectedSortView = view;
                    sortField = "1";
                    refreshLayout.beginRefreshing();
                    loadProducts();
                }
                break;
            case R.id.sort_periods:
                textDefault.setEnabled(false);
                textPeriods.setEnabled(true);
                textRemain.setEnabled(false);
                textReturn.setEnabled(false);
                // Tapping the tab that is already chosen flips its selected flag, and that flag
                // picks the order: selected sends "1" and unselected sends "2". For example, the
                // first tap on periods from another tab, with the view unselected, sends field "3"
                // and order "2"; a second tap selects it and sends order "1".
                if (selectedSortView == view) {
                    view.setSelected(!view.isSelected());
                }
                if (view.isSelected()){
                    sortField = "3";
                    sortOrder = "1";
                } else {
                    sortField = "3";
                    sortOrder = "2";
                }
                refreshLayout.beginRefreshing();
                selectedSortView = view;
                loadProducts();
                break;
            case R.id.sort_return:
                textDefault.setEnabled(false);
                textPeriods.setEnabled(false);
                textRemain.setEnabled(false);
                textReturn.setEnabled(true);
                // Same toggle as the periods tab, but with field "2".
                if (selectedSortView == view) {
                    view.setSelected(!view.isSelected());
                }
                if (view.isSelected()){
                    sortField = "2";
                    sortOrder = "1";
                } else {
                    sortField = "2";
                    sortOrder = "2";
                }
                refreshLayout.beginRefreshing();
                selectedSortView = view;
                loadProducts();
                break;
            case R.id.sort_remain:
                textDefault.setEnabled(false);
                textPeriods.setEnabled(false);
                textRemain.setEnabled(true);
                textReturn.setEnabled(false);
                // Same toggle again, with field "4".
                if (selectedSortView == view) {
                    view.setSelected(!view.isSelected());
                }
                if (view.isSelected()){
                    sortField = "4";
                    sortOrder = "1";
                } else {
                    sortField = "4";
                    sortOrder = "2";
                }
                refreshLayout.beginRefreshing();
                selectedSortView = view;
                loadProducts();
                break;
        }
    }

    //获取产品列表
    private void loadProducts() {
        // page is sent as text, so page 3 becomes "3".
        RxHelper.toObservable(ApiFactory.productApi().getFilteredProducts(sortField, sortOrder, page + ""))
                .subscribe(new ApiObserver<List<ProductBean>>() {
                    @Override
                    public void onSuccess(List<ProductBean> list) {
                        // A page-1 result replaces everything loaded before. A null list leaves
                        // products empty but still updates the adapter and stops the refresh
                        // header.
                        if (page == 1){
                            products.clear();
                            if(list != null){
                                products.addAll(list);
                            }
                            adapter.setData(products);
                            refreshLayout.endRefreshing();
                        } else {
                            // Later pages append to products and close the load-more footer
                            // instead of the refresh header.
                            if(list != null){
                                products.addAll(list);
                            }
                            adapter.setData(products);
                            refreshLayout.endLoadingMore();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page is asked for again by the next load-more.
                        if (page == 1){
                            refreshLayout.endRefreshing();
                        } else {
                            page--;
                            refreshLayout.endLoadingMore();
                        }
                    }
                });
    }

    //刷新界面
    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1 with the current sort codes, dropping any extra pages
        // shown before.
        page = 1;
        loadProducts();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-down always restarts at page 1.
        page = 1;
        loadProducts();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // A row count that is a multiple of 10 is read as "more may exist". With 20 rows this asks
        // for page 3; with 23 rows it returns false and no load runs. An empty list also passes,
        // because 0 % 10 == 0.
        if (products.size() % 10 == 0){
            page++;
            loadProducts();
        } else {
            return false;
        }
        // Returning true keeps the footer active until endLoadingMore runs in loadProducts.
        return true;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // position indexes the adapter's data, and the row's borrowId is passed under the key
        // "subjectId".
        String subjectId = adapter.getData().get(position).borrowId;
        Bundle bundle = new Bundle();
        bundle.putString("subjectId", subjectId);
        startActivity(SubjectActivity.class, bundle);
    }
}
