/*
 * Shows one community category as a refreshable RecyclerView, fed by articleApi().getArticleList
 * with the page number, tab type and category id. The host must call setTitle, setCategoryId and
 * setType before the view is created, because onViewCreated passes title and type to the adapter
 * and loads page 1 at once. Pull down resets to page 1 and reloads. Load more asks for the next
 * page only after a full page. A tap opens ArticleDetailActivity with the title, article id and
 * type.
 */
package com.ixlelix.finance.interactive;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixlelix.finance.BaseFragment;
import com.ixlelix.finance.R;
import com.ixlelix.finance.adapter.SocialAdapter;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.Interactive;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RxHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One category page of the community feed: the articles of category categoryId under the outer
 * tab type (0 动态, 1 热门), ten a page, with pull down and load more. A row opens its detail.
 */
public class SocialFragment extends BaseFragment implements BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    private String title;
    private int categoryId;
    private int type;
    /**
     * Next page to request, starting at 1; loadItems reads it to decide between replacing the list
     * and appending to it.
     */
    private int page = 1;
    /**
     * Backing list handed to the adapter; on a tap, the row is looked up in it by position.
     */
    private List<Interactive> items = new ArrayList<>();
    private BGARefreshLayout refreshLayout;
    private SocialAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_social;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
        refreshLayout.setPullDownRefreshEnable(true);
        refreshLayout.setDelegate(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.item_divider_10));
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new SocialAdapter(recyclerView);
        adapter.setTitleAndType(title, type);
        adapter.setOnRVItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Resetting page makes a recreated view start again from page 1 and replace the old items.
        page = 1;
        loadItems();
    }

    /**
     * Page 1 replaces the list, and any later page appends to it.
     */
    private void loadItems() {
        RxHelper.applySchedulers(ApiFactory.articleApi().getArticleList(String.valueOf(page),
                String.valueOf(type), String.valueOf(categoryId)))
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
                        // The code does not track which of the two states was active, so both
                        // indicators are stopped on failure.
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                    }
                });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 1;
        loadItems();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Ten is the page size. For example, 20 items means two full pages, so page becomes 3,
        // while 25 items means the last page was short and loading stops. An empty list never asks
        // for more.
        if (items.size() % 10 == 0 && items.size() != 0) {
            page++;
            loadItems();
            return true;
        }
        // Returning false tells the refresh layout there is nothing more to load.
        return false;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("articleId", items.get(position).articleId);
        bundle.putString("type", String.valueOf(type));
        startActivity(ArticleDetailActivity.class, bundle);
    }

    /**
     * The setters only store values; calling them after onViewCreated neither updates the adapter
     * nor reloads.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
