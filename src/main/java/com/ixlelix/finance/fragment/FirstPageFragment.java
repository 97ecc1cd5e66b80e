/*
 * Builds the home page from one getHomePage request. The result fills the featured product's rate
 * and summary, the activity banner, the rotating news line and the article list. News rotation
 * runs on the handler, which posts MSG_SWITCH_TEXT to itself every 3000 ms. startNewsSwitch clears
 * pending messages before starting a chain, and onDestroyView removes them. Clicks open
 * SubjectActivity, ArticleDetailActivity or WebActivity, or switch MainActivity to its finance
 * page.
 */
package com.ixlelix.finance.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;

import com.bumptech.glide.Glide;
import com.ixlelix.finance.BaseFragment;
import com.ixlelix.finance.MainActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.WebActivity;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.FirstPageBean;
import com.ixlelix.finance.interactive.ArticleDetailActivity;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.subject.SubjectActivity;
import com.ixlelix.finance.view.FullyLinearLayoutManager;
import com.ixlelix.finance.view.ImageCycleView;

import java.util.ArrayList;
import java.util.List;

public class FirstPageFragment extends BaseFragment implements View.OnClickListener,BGAOnRVItemClickListener {

    @BindView(R.id.banner)
    ImageCycleView banner;
    @BindView(R.id.rate)
    TextView rate;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.textswitch)
    TextSwitcher textswitch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_detail)
    ImageView ivDetail;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_guide)
    TextView tvGuide;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.tv_cricle)
    TextView tvCricle;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.rl1)
    RelativeLayout rl1;
    @BindView(R.id.rl2)
    RelativeLayout rl2;
    //活动
    List<FirstPageBean.ActivityBean> activities;
    //文章
    ArticleAdapter articleAdapter;
    /**
     * Featured product id. loadFirstPage sets it and the ivDetail tap reads it; it stays null
     * until a product arrives.
     */
    private String borrowId;

    // 现在轮播到的资讯索引
    private int currentNewsIndex = -1;
    public static final int MSG_SWITCH_TEXT = 0;
    /**
     * Each MSG_SWITCH_TEXT shows the next news item and schedules another one 3000 ms later, so a
     * single message keeps the rotation running until it is removed.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SWITCH_TEXT:
                    // With no news the chain stops without scheduling a further message.
                    if (newsList.size() == 0) {
                        return;
                    }
                    currentNewsIndex++;
                    // The modulo wraps the index. With 3 items, indices 0, 1, 2, 3, 4 show items
                    // 0, 1, 2, 0, 1.
                    textswitch.setText(newsList.get(currentNewsIndex
                            % newsList.size()).content);
                    // 每隔3s轮播一次
                    Message msgSwitchText = handler
                            .obtainMessage();
                    msgSwitchText.what = MSG_SWITCH_TEXT;
                    handler.sendMessageDelayed(msgSwitchText, 3000);
                    break;
            }
        }
    };
    List<FirstPageBean.NewsBean> newsList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_firstpage;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initData() {
        loadFirstPage();
        scrollView.scrollTo(0,0);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getContext());
        // Nested scrolling is off, so drags on the list scroll the enclosing ScrollView.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration =  new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.item_divider_4));
        recyclerView.addItemDecoration(itemDecoration);
        articleAdapter = new ArticleAdapter(recyclerView);
        recyclerView.setAdapter(articleAdapter);
        articleAdapter.setOnRVItemClickListener(this);
        ivDetail.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("subjectId",borrowId);
            startActivity(SubjectActivity.class,bundle);
        });
        tvMore.setOnClickListener(view -> {
            // Casts the host to MainActivity, so this fragment only works inside that activity.
            MainActivity activity = (MainActivity) getActivity();
            activity.showFinancePage();
        });
        tvGuide.setOnClickListener(this);
        tvAbout.setOnClickListener(this);
        tvCricle.setOnClickListener(this);
        rl1.setOnClickListener(view->{
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://m.finance.example/financial/activity/sendcoins");
            startActivity(WebActivity.class,bundle);
        });
        rl2.setOnClickListener(view->{
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://m.finance.example/financial/activity/trusteeship");
            startActivity(WebActivity.class,bundle);
        });
    }

    @SuppressLint("SetTextI18n")
    private void loadFirstPage(){
        RxHelper.toObservable(ApiFactory.userApi().getHomePage())
                .subscribe(new ApiObserver<FirstPageBean>() {
                    @Override
                    public void onSuccess(FirstPageBean bean) {
                        // A null response leaves every view as it was.
                        if (bean != null){
                            newsList.addAll(bean.news);
                            // Called after the news are added, so the first message finds them.
                            startNewsSwitch();
                            FirstPageBean.ProductBean productBean = bean.product;
                            if(productBean != null) {
                                rate.setText(productBean.apr + "%");
                                // style 1, 2 and 3 each pick their own label, and any other value
                                // gets the fourth.
                                String type = productBean.style == 1? "等额本息"
                                        :productBean.style == 2?"等本等息"
                                        :productBean.style == 3?"先息后本"
                                        :"一次还本付息";
                                borrowId = productBean.borrowId;
                                // The summary joins the remaining amount, the repayment label and
                                // the term in months.
                                tvContent.setText("剩余可投" + productBean.leftAmount + "元|" + type + "|" + "产品期限" + productBean.term + "个月");
                            }

                            //图片轮播
                            activities = bean.activity;
                            banner.setData(activities, bannerListener);
                            // Each article of type 6 has its first image shown in iv and is then
                            // removed, and i-- makes the next pass check the item that slid into
                            // its place. For example, with [type 1, type 6, type 2], i=1 removes
                            // the type-6 item, then i=1 again checks type 2. articles and
                            // bean.article are the same list, so both branches hand the adapter
                            // the list without removed items. An empty list leaves the adapter
                            // untouched.
                            for (int i = 0; i< bean.article.size();i++){
                                List<FirstPageBean.ArticleBean> articles = bean.article;
                                if (articles.get(i).type == 6){
                                    iv.setVisibility(View.VISIBLE);
                                    Glide.with(getContext()).load(articles.get(i).imageList.get(0)).into(iv);
                                    articles.remove(i--);
                                    articleAdapter.setData(articles);
                                } else {
                                    articleAdapter.setData(bean.article);
                                }
                            }
                        }
                    }
                });
    }

    private void startNewsSwitch() {
        // Clearing the views, index and pending messages first means a repeated load restarts at
        // the first item with only one chain running.
        textswitch.removeAllViews();
        // -1 makes the first message advance the index to 0, which shows the first news item.
        currentNewsIndex = -1;
        handler.removeMessages(MSG_SWITCH_TEXT);
        // The factory supplies the single-line, 12sp, end-ellipsized TextViews that the switcher
        // alternates between.
        textswitch.setFactory(() -> {
            TextView textView = new TextView(getContext());
            textView.setSingleLine();
            textView.setTextSize(12);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            return textView;
        });
        textswitch.setInAnimation(getActivity(), R.anim.slide_in_bottom);
        textswitch.setOutAnimation(getActivity(), R.anim.slide_out_top);
        Message msg = handler.obtainMessage();
        msg.what = MSG_SWITCH_TEXT;
        handler.sendMessage(msg);
    }

    /**
     * Glide loads each banner image into its view. A click opens the activity's url in WebActivity
     * only when the url is non-empty.
     */
    private ImageCycleView.ImageCycleListener bannerListener = new ImageCycleView.ImageCycleListener() {
        @Override
        public void loadImage(String url, ImageView view) {
            Glide.with(getContext()).load(url).into(view);
        }

        @Override
        public void onItemClick(int position, View imageView) {
            String url = activities.get(position).url;
            if(!TextUtils.isEmpty(url)) {
                Bundle bundle = new Bundle();
                bundle.putString("url",url);
                startActivity(WebActivity.class,bundle);
            }
        }
    };

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // position indexes the adapter's current list, from which the type-6 items are already
        // removed.
        List<FirstPageBean.ArticleBean> list = articleAdapter.getData();
        String articleId =  list.get(position).articleId;
        Bundle bundle = new Bundle();
        bundle.putString("articleId",articleId);
        bundle.putString("title",list.get(position).title);
        startActivity(ArticleDetailActivity.class,bundle);
    }

    @Override
    public void onClick(View view) {
        // Each of the three tabs opens a fixed page in WebActivity.
        switch (view.getId()){
            case R.id.tv_guide:
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://m.finance.example/financial/activity/guide");
                startActivity(WebActivity.class,bundle);
                break;
            case R.id.tv_about:
                Bundle bundleAbouts = new Bundle();
                bundleAbouts.putString("url", "https://m.finance.example/financial/activity/aboutus");
                startActivity(WebActivity.class,bundleAbouts);
                break;
            case R.id.tv_cricle:
                Bundle bundleBeginner = new Bundle();
                bundleBeginner.putString("url", "https://m.finance.example/financial/activity/beginner");
                startActivity(WebActivity.class,bundleBeginner);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // banner is null whenever the views are not bound, so pause and resume are guarded.
        if (banner != null) {
            banner.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            banner.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The rotation touches the view; a new view starts it again from its first-page load.
        handler.removeMessages(MSG_SWITCH_TEXT);
    }
}
