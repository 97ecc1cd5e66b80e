/*
 * Shows a pull-to-refresh list of messages in one of two modes picked by messageType: 2 loads
 * personal messages, and any other value loads news of a type derived from it. initData wires the
 * refresh layout and the list, then starts page 1. The refresh delegate reloads page 1 on
 * pull-down and fetches the next page on load-more. Each mode keeps its own page counter and
 * accumulated list, which each response either replaces (page 1) or extends (later pages) before
 * the list goes to that mode's adapter. setMessageType has to be called before initData, because
 * the mode is read there to pick the adapter.
 */
package com.ixlelix.finance.mineproject;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixlelix.finance.BaseFragment;
import com.ixlelix.finance.R;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.Message;
import com.ixlelix.finance.bean.PersonalMes;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.util2.ScreenUtils;
import com.ixlelix.finance.view.ColorDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Only one of these two adapters is ever created, the one matching messageType in initData;
     * the other stays null.
     */
    PersonalMessageAdapter personalAdapter;
    MessageAdapter messageAdapter;
    /**
     * Next page to request for each mode, 1-based; reset to 1 on refresh and raised by one on
     * load-more.
     */
    private int personalPage = 1;
    private int messagePage = 1;
    /**
     * 2 selects personal messages; other values select news and are sent as messageType + 1.
     */
    private int messageType;

    @Override
    protected int getLayoutId() {
        return R.layout.messgae_fragment;
    }

    @Override
    protected void initData() {
        refreshLayout.setPullDownRefreshEnable(true);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getContext(), true));
        refreshLayout.setDelegate(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Vertical list with a 2dp divider in the bg colour between rows.
        recyclerView.addItemDecoration(new ColorDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, ScreenUtils.dp2px(getContext(), 2), getResources().getColor(R.color.bg)));
        // The mode decides both the first request and which adapter is attached, and the choice is
        // made only here.
        if (messageType == 2) {
            loadPersonalMessages();
            personalAdapter = new PersonalMessageAdapter(recyclerView);
            recyclerView.setAdapter(personalAdapter);
        } else {
            loadMessages();
            messageAdapter = new MessageAdapter(recyclerView);
            recyclerView.setAdapter(messageAdapter);
        }
    }

    /**
     * Personal messages from every page loaded so far; the adapter is given this same list after
     * each response.
     */
    private List<PersonalMes> personalList = new ArrayList<>();

    private void loadPersonalMessages() {
        // The page number is sent as a string, e.g. page 3 as "3".
        RxHelper.toObservable(ApiFactory.userApi().getPersonalMessages(String.valueOf(personalPage)))
                .subscribe(new ApiObserver<List<PersonalMes>>() {
                    @Override
                    public void onSuccess(List<PersonalMes> personalMes) {
                        // Page 1 comes from the first load or a pull-down, so it replaces the list
                        // and ends the refresh animation; any later page is appended and ends the
                        // load-more animation.
                        if (personalPage == 1) {
                            personalList.clear();
                            personalList.addAll(personalMes);
                            personalAdapter.setData(personalList);
                            refreshLayout.endRefreshing();
                        } else {
                            personalList.addAll(personalMes);
                            personalAdapter.setData(personalList);
                            refreshLayout.endLoadingMore();
                        }
                    }
                });
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    private List<Message.ListBean> messageList = new ArrayList<>();

    private void loadMessages() {
        // News type is messageType + 1, so messageType 0 requests type "1" and messageType 1
        // requests "2".
        RxHelper.toObservable(ApiFactory.userApi().getNews(String.valueOf(messageType + 1), String.valueOf(messagePage)))
                .subscribe(new ApiObserver<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        List<Message.ListBean> list = message.getList();
                        // Same replace-or-append rule as the personal list, keyed on messagePage.
                        if (messagePage == 1) {
                            messageList.clear();
                            messageList.addAll(list);
                            messageAdapter.setData(messageList);
                            refreshLayout.endRefreshing();
                        } else {
                            messageList.addAll(list);
                            messageAdapter.setData(messageList);
                            refreshLayout.endLoadingMore();
                        }
                    }
                });
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Only the active mode's counter is reset; the other mode's page is left as it was.
        if (messageType == 2) {
            personalPage = 1;
            loadPersonalMessages();
        } else {
            messagePage = 1;
            loadMessages();
        }
    }

    /**
     * Asks for another page only when the active list's row count is a multiple of 10, taken as a
     * sign that the last page was full: 20 rows request the next page, 23 rows stop. Returning
     * false tells the layout there is nothing more to load.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (messageType == 2) {
            if (personalList.size() % 10 == 0) {
                personalPage++;
                loadPersonalMessages();
                return true;
            } else {
                return false;
            }
        }
        // News mode applies the same multiple-of-10 rule to messageList.
        if (messageList.size() % 10 == 0) {
            messagePage++;
            loadMessages();
            return true;
        } else {
            return false;
        }
    }
}
