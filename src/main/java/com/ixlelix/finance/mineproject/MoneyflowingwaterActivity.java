/*
 * Lists the user's funds records page by page, with pull-to-refresh, load-more and a filter popup
 * opened from the top bar's right text. Every load goes through loadMoneyDetails, which sends the
 * current filterType and pageIndex. It then either replaces moneyList (page 1) or appends to it,
 * and hands the list to the adapter. Choosing a filter, pulling down and returning to the screen
 * all reset pageIndex to 1 before loading. Load-more raises pageIndex only while every page so far
 * was full, and a failed later page lowers it again.
 */
package com.ixlelix.finance.mineproject;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.MoneyDetail;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.util2.ScreenUtils;
import com.ixlelix.finance.view.TopBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MoneyflowingwaterActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    MoneyWaterAdapter adapter;
    PopupWindow filterPopup;
    /**
     * Every row loaded for the current filter; the adapter is handed this same list after each
     * response.
     */
    List<MoneyDetail.ListBean> moneyList = new ArrayList<>();
    /**
     * 1-based page last requested; compared with moneyList's size to decide whether another page
     * exists.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_money_water;
    }

    @Override
    protected void initView() {
        refreshLayout.setPullDownRefreshEnable(true);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        refreshLayout.setDelegate(this);
        topBar.setTitle("资金流水")
                .setRightVisibility(View.VISIBLE)
                .setRightText(R.string.screening)
                .setRightClickListener(view -> {
                    // Each tap builds a fresh popup as wide as the screen, around a new 3-column
                    // filter grid, and shows it under the tapped view; being focusable and
                    // outside-touchable, it closes on a tap outside it or on back.
                    filterPopup = new PopupWindow(
                            createFilterView(3), ScreenUtils.getScreenWidth(MoneyflowingwaterActivity.this),
                            ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    if (filterPopup.isShowing())
                        filterPopup.dismiss();
                    else {
                        filterPopup.setFocusable(true);
                        filterPopup.setOutsideTouchable(true);
                        filterPopup.setBackgroundDrawable(new BitmapDrawable());
                        filterPopup.showAsDropDown(view);
                    }
                });
        adapter = new MoneyWaterAdapter(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Rows are separated by the item_divider_4 drawable instead of the default divider.
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.item_divider_4));
        recyclerView.addItemDecoration(decoration);
    }

    private void loadMoneyDetails() {
        RxHelper.toObservable(ApiFactory.accountApi().getFundsRecord(filterType, String.valueOf(pageIndex)))
                .subscribe(new ApiObserver<MoneyDetail>() {
                    @Override
                    public void onSuccess(MoneyDetail moneyDetail) {
                        // Page 1 replaces the list and ends the pull-down animation; later pages
                        // append to it and end the load-more animation.
                        List<MoneyDetail.ListBean> listBeans = moneyDetail.list;
                        if (pageIndex == 1) {
                            moneyList.clear();
                            moneyList.addAll(listBeans);
                            adapter.setData(moneyList);
                            refreshLayout.endRefreshing();
                        } else {
                            moneyList.addAll(listBeans);
                            adapter.setData(moneyList);
                            refreshLayout.endLoadingMore();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed first page only stops the refresh. A failed later page moves
                        // pageIndex back, e.g. from 3 to 2, so that with 20 rows held the size
                        // check still passes and the next load-more asks for page 3 again.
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
     * An item's index in this array is the filter value sent to the server: positions 0 to 5 go
     * out as "0" to "5".
     */
    String[] filterItems = new String[]{"充值", "提现", "投资", "打款", "回款", "退款", "全部"};
    /**
     * Empty means no filter, which is also the value on the first load.
     */
    String filterType = "";

    /**
     * columnCount is the grid column count. With 3 columns the seven items fill rows of 3, 3 and 1.
     */
    private View createFilterView(int columnCount) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_choice, null);
        RecyclerView choiceRecycler = contentView.findViewById(R.id.recyclerView_choose);
        choiceRecycler.setLayoutManager(new GridLayoutManager(this, columnCount));
        ChooseItemAdapter chooseAdapter = new ChooseItemAdapter(choiceRecycler);
        chooseAdapter.setData(Arrays.asList(filterItems));
        choiceRecycler.setAdapter(chooseAdapter);
        chooseAdapter.setOnRVItemClickListener((parent, itemView, position) -> {
            // the last item ("all") clears the filter
            if (position == filterItems.length - 1) {
                filterType = "";
            } else {
                // e.g. the second item, position 1, gives "1".
                filterType = position + "";
            }
            // Back to page 1 so the filtered response replaces the old rows rather than being
            // appended to them.
            pageIndex=1;
            refreshLayout.beginRefreshing();
            loadMoneyDetails();
            filterPopup.dismiss();
        });
        return contentView;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-down always restarts from page 1 with the current filter.
        pageIndex = 1;
        loadMoneyDetails();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // More is requested only while every page so far was full (10 rows each). With 30 rows on
        // 3 pages it asks for page 4; with 27 rows, or 30 on 4 pages, it stops.
        if (moneyList.size() == pageIndex * 10) {
            pageIndex++;
            loadMoneyDetails();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 with the current filter every time the activity returns to the
        // foreground.
        pageIndex = 1;
        loadMoneyDetails();
    }
}
