/*
 * Lists coin records, earned or spent depending on the "type" extra, in pages fetched from
 * getCoinList, with pull-down refresh and load-more. page and records are shared between the
 * refresh callbacks and loadRecords. A refresh or resume resets page to 1 and load-more advances
 * it, and the response then either replaces or extends records before the list goes to the
 * adapter. The same type value picks the title, sets the adapter's mode and is sent with every
 * request.
 */
package com.ixlelix.finance.mineproject;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.ViturlUseBean;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.view.ColorDividerItemDecoration;
import com.ixlelix.finance.view.TopBar;

import java.util.ArrayList;
import java.util.List;

public class DetailUseVirtualCurrencyActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

  @BindView(R.id.topBar) TopBar topBar;
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.refreshLayout) BGARefreshLayout refreshLayout;

  /**
   * Read once from the intent in initView; "1" picks one title and any other value picks the
   * other.
   */
  String type;
  VirtualRecordAdapter adapter;

  int page = 1;
  /**
   * Holds every page loaded so far, in order; the same list instance is handed to the adapter
   * after each load.
   */
  List<ViturlUseBean> records = new ArrayList<>();

  @Override protected int getLayoutId() {
    return R.layout.activity_detail_virtual;
  }

  @Override protected void initView() {
    type = getIntent().getStringExtra("type");
    refreshLayout.setPullDownRefreshEnable(true);
    refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
    refreshLayout.setDelegate(this);

    if (type.equals("1")) {
      topBar.setTitle("绿盈币获得明细");
    } else {
      topBar.setTitle("绿盈币使用明细");
    }

    recyclerView.setLayoutManager(new LinearLayoutManager(this));

    recyclerView.addItemDecoration(
        new ColorDividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.item_divider_10));

    adapter = new VirtualRecordAdapter(recyclerView);
    adapter.setMode(type);
    recyclerView.setAdapter(adapter);
  }

  private void loadRecords() {
    RxHelper.applySchedulers(ApiFactory.accountApi().getCoinList(type, String.valueOf(page)))
        .subscribe(new ApiObserver<List<ViturlUseBean>>() {

          @Override public void onError(Throwable e) {
            // A failed page ends its own indicator; a later page is asked for again next time.
            if (page == 1) {
              refreshLayout.endRefreshing();
            } else {
              page--;
              refreshLayout.endLoadingMore();
            }
          }

          @Override public void onSuccess(List<ViturlUseBean> response) {
            // Page 1 replaces the contents in place with clear and addAll instead of creating a
            // new list, so the adapter keeps receiving the same instance.
            if (page == 1) {
              records.clear();
              records.addAll(response);
              adapter.setData(records);
              refreshLayout.endRefreshing();
            } else {
              records.addAll(response);
              adapter.setData(records);
              refreshLayout.endLoadingMore();
            }
          }
        });
  }

  @Override public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    // Pull-down always restarts at page 1, and the success path then discards the older records.
    page = 1;
    loadRecords();
  }

  @Override public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
    // every page so far full (10 each) means more records may follow
    if (records.size() == page * 10) {
      page++;
      loadRecords();
      return true;
    }
    return false;
  }

  @Override protected void onResume() {
    super.onResume();
    // Every resume loads page 1, including the first.
    page = 1;
    loadRecords();
  }
}
