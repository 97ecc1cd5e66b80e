/*
 * Shows a password-management screen whose pay-password row label depends on hasPayPwd, and routes
 * taps on the pay, gesture and login rows to the matching screens. setupViews reads hasPayPwd
 * once, so the label reflects the value it holds when the views are set up.
 */
package com.ixlelix.finance.settings;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.view.TopBar;

public class PayPwdByBankCardActivity extends BaseActivity {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.pay_pwd)
    TextView payPwd;
    @BindView(R.id.set_gesture)
    TextView gesturePwd;
    boolean hasPayPwd = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pwd_manage;
    }

    @Override
    protected void setupViews() {
        topBar.setTitle("密码管理");


        if (hasPayPwd) {
            payPwd.setText(R.string.reset_pay_pwd);
        } else {
            payPwd.setText(R.string.pay_pwd);
        }
    }


    @OnClick(R.id.set_gesture)
    public void goGesturePwd() {
        openActivity(ResetGesturePwdActivity.class);
    }

    @OnClick(R.id.pay_pwd)
    public void payPwd() {
        // A tap opens ResetPayPwdActivity, with showOld set to false in the extras, only while
        // hasPayPwd is false; otherwise the tap does nothing.
        if (!hasPayPwd){
            Bundle args = new Bundle();
            args.putBoolean("showOld", false);
            openActivity(ResetPayPwdActivity.class, args);
        }


    }

    @OnClick(R.id.login_pwd)
    public void loginPwd() {
        openActivity(ResetLoginPwdActivity.class);
    }
}
