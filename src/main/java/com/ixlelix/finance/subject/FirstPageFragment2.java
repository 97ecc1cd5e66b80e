/*
 * A fragment that only inflates the first_page_item layout; its data setup step does nothing.
 */
package com.ixlelix.finance.subject;

import com.ixlelix.finance.BaseFragment;
import com.ixlelix.finance.R;

public class FirstPageFragment2 extends BaseFragment{
    @Override
    protected int getLayoutId() {
        return R.layout.first_page_item;
    }

    @Override
    protected void initData() {

    }
}
