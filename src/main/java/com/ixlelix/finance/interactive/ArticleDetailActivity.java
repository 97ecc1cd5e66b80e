/*
 * Shows one article with its paged replies and lets a logged-in user comment, reply or share it.
 * Every load starts in loadArticle, run from onResume and from pull-down refresh with page reset
 * to 1. On success it fills the header and comment count, then calls loadReplies, which replaces
 * the reply list on page 1 and appends on later pages. Pull-up asks for the next page only while
 * replies holds exactly page times 10 items. articleId, authorId and commentId are shared between
 * reply taps, the bottom comment bar and sendComment, which posts them and reloads from page 1 on
 * success.
 */
package com.ixlelix.finance.interactive;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.ixlelix.finance.Application;
import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.account.LoginActivity;
import com.ixlelix.finance.bean.ArticleDetail;
import com.ixlelix.finance.bean.ReplayInfo;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RequestBodyBuilder;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.view.TopBar;
import com.zyao89.view.zloading.Z_TYPE;
import com.zyao89.view.zloading.ZLoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * Serves as its own click listener for the share icon and the bottom comment bar, and as the
 * delegate the refresh layout calls on pull-down and pull-up.
 */
public class ArticleDetailActivity extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Read from the intent in initViews and used by every request; tapping a reply replaces it
     * with that reply's articleId.
     */
    String articleId;
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.et_content)
    TextView etContent;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout refreshLayout;
    @BindView(R.id.rl_text)
    RelativeLayout rlText;
    BottomSheetDialog commentDialog;
    ArticleDetailAdapter adapter;
    ZLoadingDialog loadingDialog;

    /**
     * Taken from the intent and used only as a query parameter of the share link.
     */
    private String type;
    //文章内容
    private String content;
    //文章标题
    private String title;
    //评论需要的用户id
    private String authorId;
    //评论需要的评论id
    private String commentId;
    /**
     * 1-based reply page; when a result arrives, 1 means it replaces the list and any higher value
     * means it is appended.
     */
    private int page = 1;

    /**
     * Holds replies from all loaded pages. Its size drives the load-more check in onBGARefreshLayoutBeginLoadingMore().
     */
    List<ReplayInfo> replies = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.layout_artical_detail;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initViews() {
        // This local only sets the top bar; the title field used for sharing is filled later by
        // loadArticle.
        String title = getIntent().getStringExtra("title");
        articleId = getIntent().getStringExtra("articleId");
        type = getIntent().getStringExtra("type");
        topBar.setTitle(title);
        refreshLayout.setPullDownRefreshEnable(true);
        // With this delegate the layout calls onBGARefreshLayoutBeginRefreshing on pull-down and
        // onBGARefreshLayoutBeginLoadingMore on pull-up.
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        adapter = new ArticleDetailAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.item_divider_10));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        tvNumber.setOnClickListener(this);
        rlText.setOnClickListener(this);

        loadingDialog = new ZLoadingDialog(this);
        // The dialog is shown at once and is dismissed only from loadArticle's success or error
        // callback.
        loadingDialog.setLoadingBuilder(Z_TYPE.CIRCLE_CLOCK).setLoadingColor(Color.parseColor("#ffa400")).setHintText("正在加载,请稍后").setHintTextSize(16.0f).setHintTextColor(Color.GRAY).show();

        ivShare.setOnClickListener(this);
        // A reply tap sets the target of the next comment; the bottom bar clears commentId again.
        // authorId is overwritten again whenever loadArticle succeeds.
        adapter.setOnReplyClickListener(info -> {
            if (Application.isLoggedIn()) {
                articleId = info.articleId;
                commentId = info.commentId;
                authorId = info.toUid;
                showCommentDialog();
            } else {
                toast(R.string.login_first);
                startActivity(LoginActivity.class);
            }
        });
    }

    /**
     * Fetches replies for the current articleId and page. The adapter receives the whole
     * accumulated list, the page number and this page's items alone.
     */
    private void loadReplies() {
        RxHelper.applySchedulers(ApiFactory.articleApi()
                .getComments(articleId, String.valueOf(page))).subscribe(new ApiObserver<List<ReplayInfo>>() {
            @Override
            public void onSuccess(List<ReplayInfo> data) {
                // Page 1 answers a pull-down refresh or a reload, so it closes the refresh header;
                // any later page answers a pull-up and closes the load-more footer.
                if (page == 1) {
                    replies.clear();
                    replies.addAll(data);
                    adapter.setReplays(replies, page, data);
                    refreshLayout.endRefreshing();
                } else {
                    replies.addAll(data);
                    adapter.setReplays(replies, page, data);
                    refreshLayout.endLoadingMore();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed page ends its own indicator; a later page is asked for again next time.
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
     * Replies are requested only after the article request succeeds. They use the current page
     * value, which every caller sets to 1 first.
     */
    private void loadArticle() {
        RxHelper.applySchedulers(ApiFactory.articleApi()
                .getArticleDetail(articleId)).subscribe(new ApiObserver<ArticleDetail>() {
            @Override
            public void onSuccess(ArticleDetail data) {
                adapter.setArticleDetail(data);
                // Appending an empty string turns the count into text, so setText does not treat
                // the int as a resource id.
                tvNumber.setText(data.commentCnt + "");
                content = data.content;
                title = data.title;
                // Resets the comment target to the article's author, replacing any value left by a
                // reply tap.
                authorId = data.authorId;
                loadingDialog.dismiss();
                loadReplies();
            }

            @Override
            public void onError(Throwable e) {
                // Both indicators are closed because this request can come from onResume, which
                // relies on the loading dialog, or from pull-down, which shows the refresh header.
                loadingDialog.dismiss();
                refreshLayout.endRefreshing();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                //开始传递分享内容
                String shareUrl = "https://m.sharehost.example/financial/interaction/news?type=" +
                        type + "&ariticleid=" + articleId;
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(title);//标题
                web.setThumb(new UMImage(this, R.mipmap.logo));
                web.setDescription(content);//描述
                // Opens the share panel for five platforms; each stage of the share is reported to
                // shareListener.
                new ShareAction(this).withText(getResources().getString(R.string.app_name))
                        .withMedia(web)
                        .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN,
                                SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .open();
                break;

            case R.id.rl_text:
                if (Application.isLoggedIn()) {
                    // Clearing commentId makes the next comment a top-level one rather than a
                    // reply; authorId keeps whatever the last article load or reply tap set.
                    commentId = null;
                    showCommentDialog();
                } else {
                    toast(R.string.login_first);
                    startActivity(LoginActivity.class);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Reports each stage of a share with a toast; on error the toast shows the throwable's
     * message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            toast("开始分享");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            toast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            toast(throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            toast("取消分享");
        }
    };

    /**
     * Builds a new bottom sheet on every call and keeps it in commentDialog so sendComment can
     * dismiss it. The send button hands the sheet's EditText and root view to sendComment.
     */
    private void showCommentDialog() {
        commentDialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.key_board_emoji, null);
        commentDialog.setCancelable(true);
        commentDialog.setContentView(view);
        commentDialog.show();
        EditText editText = view.findViewById(R.id.et);
        showKeyboard(editText);
        TextView tvSend = view.findViewById(R.id.tv_send);
        tvSend.setOnClickListener(v -> sendComment(editText, view));
    }

    /**
     * Input is trimmed first, so whitespace-only text gets a toast and sends no request. The body
     * carries whatever articleId, authorId and commentId hold at send time. commentId is null
     * unless a reply was tapped after the bottom bar was last used.
     */
    private void sendComment(EditText editText, View view) {
        String comment = editText.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            toast(R.string.null_pinlun);
        } else {
            // RequestBodyBuilder turns the four key/value pairs into a JSON request body.
            RequestBody body = new RequestBodyBuilder().put("articleId", articleId)
                    .put("toUid", authorId)
                    .put("commentId", commentId)
                    .put("content", comment)
                    .toJsonBody();
            RxHelper.applySchedulers(ApiFactory.articleApi().postComment(body))
                    .subscribe(new ApiObserver<Void>() {
                        @Override
                        public void onSuccess(Void data) {
                            commentDialog.dismiss();
                            InputMethodManager imm = (InputMethodManager)
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                            // The sheet's own view supplies the window token, so the keyboard
                            // opened for its EditText is the one hidden.
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            // Back to page 1, so the reload (the article's counts, then the
                            // replies) replaces the reply list instead of appending to it.
                            page = 1;
                            loadArticle();
                        }
                    });
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting page first makes the reply result replace the list rather than append to it.
        page = 1;
        loadArticle();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        boolean isLoadMore;
        // Example: on page 2 with 20 replies both pages were full, so page 3 is requested. With 17
        // the last page was short, and returning false tells the layout there is nothing more to
        // load. A failed request steps page back in loadReplies' onError.
        if (replies.size() == page * 10) {
            page++;
            loadReplies();
            isLoadMore = true;
        } else {
            isLoadMore = false;
        }
        return isLoadMore;
    }


    /**
     * Posting defers the request to a later pass of the UI thread, after the dialog that was just
     * shown has had a chance to attach the EditText.
     */
    private void showKeyboard(EditText editText) {
        editText.post(() -> {
            InputMethodManager inputManager =
                    (InputMethodManager) editText.getContext().getSystemService(Context
                            .INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 10);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads the article and replies from page 1, so the count and the list are
        // refreshed after coming back, for example from LoginActivity.
        page = 1;
        loadArticle();
    }
}
