/*
 * Loads the URL from its arguments into its web view when the base class asks for data.
 */
package com.ixlelix.finance.subject;

import com.ixlelix.finance.BaseFragment;
import com.ixlelix.finance.R;
import com.ixlelix.finance.view.pullToLoadMore.MyWebView;

/**
 * Shows the page of its "url" argument in a MyWebView.
 */
public class WebFragment extends BaseFragment {

    MyWebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    protected void initData() {
        // The fragment must be created with an arguments bundle, since getArguments() returns null
        // without one.
        webView.loadUrl(getArguments().getString("url"));
    }
}
