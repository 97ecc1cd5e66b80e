/*
 * Shows the activity_pay layout and does nothing else, because initView leaves every view as the
 * layout defines it.
 */
package com.ixlelix.finance.settings;

import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;

public class AmountInfoAct extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView() {

    }
}
