/*
 * Shows the user's tender records in a pull-to-refresh list: initData configures the refresh
 * header, a vertical list with 2dp gray dividers and a TenderRecordAdapter, then requests the
 * records once. A successful response hands the returned list to the adapter.
 */
package com.ixlelix.finance.mineproject;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.ixlelix.finance.BaseFragment;
import com.ixlelix.finance.R;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.TouZi;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.util2.ScreenUtils;
import com.ixlelix.finance.view.ColorDividerItemDecoration;

import java.util.List;

public class TenderRecordFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    TenderRecordAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.tender_record_fragment;
    }

    @Override
    protected void initData() {
        refreshLayout.setPullDownRefreshEnable(true);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getContext(), true));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ColorDividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL, ScreenUtils.dp2px(getContext(),2), Color.parseColor("#E3E3E3")));
        // The adapter has to exist before loadData runs, since onSuccess writes into it.
        adapter = new TenderRecordAdapter(recyclerView);
        recyclerView.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        // type "1" asks for the tenders that auto tender made.
        RxHelper.toObservable(ApiFactory.productApi().getTenderList("1", null, "1"))
                .subscribe(new ApiObserver<List<TouZi>>() {
                    @Override
                    public void onSuccess(List<TouZi> records) {
                        // Gives the adapter this response's list, which its rows are then drawn
                        // from.
                        adapter.setData(records);
                    }
                });
    }
}
