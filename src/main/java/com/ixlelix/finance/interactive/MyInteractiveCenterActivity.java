/*
 * Lists the user's own articles with pull-down refresh and pull-up loading of 10 a page, and lets
 * the user open an article or publish a new one. loadItems requests the current page. Page 1
 * replaces items, later pages append, and a failed later page steps page back. The top bar icon
 * opens a sheet that starts PublishActivity for a result, and a result code of 120 reloads from
 * page 1. Tapping a row opens ArticleDetailActivity with that row's articleId.
 */
package com.ixlelix.finance.interactive;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.adapter.SocialAdapter;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.Interactive;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.view.TopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the adapter's row click listener and as the refresh layout's delegate.
 */
public class MyInteractiveCenterActivity extends BaseActivity implements BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;

    SocialAdapter adapter;

    /**
     * 1-based page of the list; 1 means the next result replaces items and any higher value means
     * it is appended.
     */
    private int page = 1;
    /**
     * Holds items from all loaded pages. Its size drives the load-more check: more only while
     * every page so far was full (10 a page).
     */
    private List<Interactive> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_center_layout;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("我的话题")
                .setRightImage(0, R.drawable.center_push)
                .setRightImageClickListener(v -> showPublishDialog());
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        refreshLayout.setPullDownRefreshEnable(true);
        refreshLayout.setDelegate(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SocialAdapter(recyclerView);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.item_divider_10));
        recyclerView.addItemDecoration(itemDecoration);
        adapter.setOnRVItemClickListener(this);
        // Runs the first load at page 1 as soon as the views are set up.
        loadItems();


    }

    /**
     * The adapter always receives the whole accumulated list, never just the latest page.
     */
    private void loadItems() {
        RxHelper.applySchedulers(ApiFactory.articleApi().getMyArticles(String.valueOf(page)))
                .subscribe(new ApiObserver<List<Interactive>>() {
                    @Override
                    public void onSuccess(List<Interactive> data) {
                        if (page == 1) {
                            items.clear();
                            items.addAll(data);
                            adapter.setData(items);
                            refreshLayout.endRefreshing();
                        } else {
                            items.addAll(data);
                            adapter.setData(items);
                            refreshLayout.endLoadingMore();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page 1 leaves the list as it was; a failed later page is undone
                        // so the same page is asked for on the next pull-up.
                        if (page == 1) {
                            refreshLayout.endRefreshing();
                        } else {
                            page--;
                            refreshLayout.endLoadingMore();
                        }
                    }
                });
    }

    /**
     * Both options fill the same Bundle and Intent, adding isMine 1, and start PublishActivity for
     * a result with request code 120.
     */
    private void showPublishDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, PublishActivity.class);
        View bottomSheet = LayoutInflater.from(this).inflate(R.layout.layout_bottom, null);
        dialog.setCancelable(true);
        dialog.setContentView(bottomSheet);
        dialog.show();

        bottomSheet.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        bottomSheet.findViewById(R.id.tv_money).setOnClickListener(v -> {
            bundle.putString("typePosition", "4");
            bundle.putInt("isMine", 1);
            intent.putExtras(bundle);
            this.startActivityForResult(intent, 120);
            dialog.dismiss();
        });
        bottomSheet.findViewById(R.id.tv_advice).setOnClickListener(v -> {
            bundle.putString("typePosition", "5");
            bundle.putInt("isMine", 1);
            intent.putExtras(bundle);
            this.startActivityForResult(intent, 120);
            dialog.dismiss();
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 1;
        loadItems();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        boolean isLoadMore;
        // Example: on page 1 with 10 items the page was full, so page 2 is requested. With 6 items
        // a toast appears and false stops the footer.
        if (items.size() == page * 10) {
            page++;
            loadItems();
            isLoadMore = true;
        }else{
            toast("没有更多数据了");
            isLoadMore=false;
        }
        return isLoadMore;
    }

    /**
     * 如果有数据刷新则刷新数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is compared with 120; the request code is not checked.
        if (resultCode == 120) {
            page = 1;
            loadItems();
        }
    }


    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // The position indexes the adapter's data, which is the same list held in items.
        String id = adapter.getData().get(position).articleId;
        Bundle bundle = new Bundle();
        // No type extra is added, so ArticleDetailActivity reads its type as null.
        bundle.putString("title", "我的话题");
        bundle.putString("articleId", id);
        startActivity(ArticleDetailActivity.class, bundle);
    }
}
