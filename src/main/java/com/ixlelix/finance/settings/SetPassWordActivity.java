/*
 * Entry screen for setting a payment password. It offers two routes: one opens
 * ChangePayPwdActivity and the other opens ForgetPayPwdActivity.
 */
package com.ixlelix.finance.settings;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.view.TopBar;

public class SetPassWordActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password_layout;
    }

    @Override
    protected void initView() {
        topBar.setTitle("设置支付密码");
    }

    @OnClick(R.id.tv_rember)
    public void changeRember() {
        openActivity(ChangePayPwdActivity.class);
    }

    @OnClick(R.id.tv_forget)
    public void changeForget() {
        openActivity(ForgetPayPwdActivity.class);
    }
}
