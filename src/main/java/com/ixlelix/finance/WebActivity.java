/*
 * Hosts a WebView with JavaScript enabled. Page titles are copied into the TopBar, and the back
 * key steps through the page history before it closes the screen.
 */
package com.ixlelix.finance;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixlelix.finance.view.TopBar;

/**
 * Shows the page of the "url" extra, or the HTML of the "form" extra, under a TopBar.
 */
public class WebActivity extends BaseActivity {

    protected TopBar topBar;
    protected WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        topBar = findViewById(R.id.topBar);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                topBar.setTitle(title);
            }
        });
        String form = getIntent().getStringExtra("form");
        // When both extras are set, form wins and url is ignored.
        if (form != null) {
            webView.loadDataWithBaseURL(null, form, "text/html", "utf-8", null);
        } else {
            webView.loadUrl(getIntent().getStringExtra("url"));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the pages visited in the view; the screen closes only when no
        // history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
