/*
 * Shows one investment product: a WebView loads the product's web page, and the header views are
 * refreshed from the product detail API each time the screen resumes. A successful response fills
 * the header and also caches term, apr, borrowId, leftAmount and style in fields. btnClick later
 * packs these into a Bundle for PayActivity, or sends a logged-out user to log in first.
 * detailRequest and loader are set in loadProductDetail and released in onPause, so onPause relies
 * on loadProductDetail having set them.
 */
package com.ixlelix.finance.subject;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlelix.finance.Application;
import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.ProductDetail;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.util.Util;
import com.ixlelix.finance.view.TopBar;
import com.ixlelix.finance.view.pullToLoadMore.MyWebView;
import com.ixlelix.finance.view.pullToLoadMore.ScrollState;
import com.zyao89.view.zloading.Z_TYPE;
import com.zyao89.view.zloading.ZLoadingDialog;

import io.reactivex.disposables.Disposable;

public class SubjectActivity extends BaseActivity {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.rate)
    TextView rate;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.progress_text)
    TextView progressText;
    @BindView(R.id.remain)
    TextView remain;
    @BindView(R.id.repayment)
    TextView repayment;
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.btn)
    TextView btn;
    @BindView(R.id.product_name)
    TextView productName;
    @BindView(R.id.product_type)
    TextView productType;
    @BindView(R.id.product_secure_rate)
    ImageView secureRate;
    @BindView(R.id.return_time)
    TextView returnTime;

    @BindView(R.id.webView)
    MyWebView webView;

    /**
     * Cached from the last successful detail response; btnClick forwards these values to
     * PayActivity.
     */
    private String term;
    private double apr;
    /**
     * Read once from the launching Intent's subjectId extra and used for both the API call and the
     * page URL.
     */
    private String subjectId;
    private String borrowId;
    private double leftAmount;
    private int style;
    /**
     * Handle of the in-flight detail request, disposed in onPause so its callbacks stop updating
     * views.
     */
    private Disposable detailRequest;
    private ZLoadingDialog loader;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_subject;
    }

    @Override
    protected void initData() {
        topBar.setTitle(getString(R.string.subject_title));
        subjectId = getIntent().getStringExtra("subjectId");
        // The buy button stays disabled until a response with status 2 enables it.
        btn.setEnabled(false);
        initWebView();
    }

    /**
     * Shows a loading dialog and refreshes the header. It runs on every onResume, so the figures
     * update after returning from another screen. onPause drops the pending request and its dialog.
     */
    private void loadProductDetail() {

        // A new dialog is built on every call; the field then points at the latest one, which
        // onPause dismisses.
        loader = new ZLoadingDialog(this);
        loader.setLoadingBuilder(Z_TYPE.CIRCLE_CLOCK)
                .setLoadingColor(Color.parseColor("#ffa400"))//颜色
                .setHintText("正在加载,请稍后")//文字
                .setHintTextSize(16)
                .setHintTextColor(Color.GRAY)
                .show();

        RxHelper.toObservable(ApiFactory.productApi().getProductDetail(subjectId))
                .subscribe(new ApiObserver<ProductDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        detailRequest = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the header keeps its previous values and the button keeps its
                        // previous enabled state.
                        loader.dismiss();
                        toast("加载失败,请稍后再试");
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(ProductDetail data) {
                        loader.dismiss();
                        // Together with style below, these fields are what btnClick sends besides
                        // subjectId and the displayed name, so a purchase uses whatever the latest
                        // successful load returned.
                        term = data.term;
                        apr = data.apr;
                        borrowId = data.borrowId;
                        leftAmount = data.leftAmount;
                        name.setText(data.name);
                        rate.setText(data.apr + "%");
                        // Truncates, so a percent of 0.999 shows 99.
                        int percent = (int) (data.percent * 100);
                        progressBar.setProgress(percent);
                        progressText.setText(percent + "%");
                        remain.setText("剩余可投" + data.leftAmount + "元");
                        duration.setText("理财产品期限" + data.term + "个月");
                        productName.setText(data.name);
                        productType.setText(data.typeName);
                        returnTime.setText(data.interestWay);
                        // Levels 1 to 4 pick the matching star drawable; any other value, 0
                        // included, shows star_5.
                        if (data.level == 1) {
                            secureRate.setImageResource(R.drawable.star_1);
                        } else if (data.level == 2) {
                            secureRate.setImageResource(R.drawable.star_2);
                        } else if (data.level == 3) {
                            secureRate.setImageResource(R.drawable.star_3);
                        } else if (data.level == 4) {
                            secureRate.setImageResource(R.drawable.star_4);
                        } else {
                            secureRate.setImageResource(R.drawable.star_5);
                        }


                        // style is cached for btnClick; values outside 1 to 3 get the one-time
                        // repayment label.
                        style = data.style;
                        if (style == 1) {
                            repayment.setText("等额本息");
                        } else if (style == 2) {
                            repayment.setText("等本等息");
                        } else if (style == 3) {
                            repayment.setText("先息后本");
                        } else {
                            repayment.setText("一次还本付息");
                        }
                        // Only status 2 enables buying. Status 4 shows the repaying label
                        // and every other status the repaid label.
                        if (data.status == 2) {
                            btn.setEnabled(true);
                        } else {
                            btn.setEnabled(false);
                            if (data.status == 4) {
                                btn.setText("还款中");
                            } else {
                                btn.setText("已还款");
                            }
                        }
                    }
                });
    }

    private void initWebView() {
        String totalUrl = "https://m.finance-app.example/financial/product/detail?id=" + subjectId;

        // Below Android 6.0 the WebView is drawn in software instead of with hardware layers.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are on for the page's scripts; the wide viewport with
        // overview mode fits the page to the screen width, and zoom is off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        // Every navigation is loaded inside this WebView; returning true stops the system from
        // handing the link to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webView.setScrollListener(new MyWebView.ScrollListener() {
            @Override
            public void onReachTop() {

            }

            @Override
            public void onReachBottom() {

            }

            @Override
            public void onScrollChanged(int scrollY) {
                // Publishes to the shared static ScrollState.isTop whether the page sits at its
                // very top; the other scroll callbacks do nothing.
                if (scrollY == 0) {
                    ScrollState.isTop = true;
                } else {
                    ScrollState.isTop = false;
                }

            }

            @Override
            public void onScrollStopped() {

            }
        });
        webView.loadUrl(totalUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadProductDetail();
    }

    @OnClick(R.id.btn)
    public void btnClick() {

        // Buying is off until a detail response has filled the cached fields.
        if (!Application.isLoggedIn()) {
            // Logged-out users are handed to reLogin and no Bundle is built.
            reLogin(new Util());
        } else {
            // rate holds apr and time holds term, while name is read back, trimmed, from the
            // header TextView rather than taken from the response.
            Bundle bundle = new Bundle();
            bundle.putInt("style", style);
            bundle.putString("name", name.getText().toString().trim());
            bundle.putDouble("rate", apr);
            bundle.putDouble("leftAmount", leftAmount);
            bundle.putString("time", term);
            bundle.putString("subjectId", subjectId);
            bundle.putString("borrowId", borrowId);
            openActivity(PayActivity.class, bundle);
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling the request as the activity leaves the foreground keeps late callbacks off
        // views that may no longer be shown.
        detailRequest.dispose();
        loader.dismiss();
    }
}
