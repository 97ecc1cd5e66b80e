/*
 * Shown after the payment password is set. It titles the page and makes the bind-card text open
 * BankCardActivity.
 */
package com.ixlelix.finance.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.view.TopBar;

public class SetPwdSucessActivity extends BaseActivity {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.tv_bind_card)
    TextView tvBindCard;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pwd_sucess;
    }

    @Override
    protected void initView() {
        topBar.setTitle("支付密码设置完成");
        // This listener is attached directly in initView, so the binding class never sees or
        // removes it.
        tvBindCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(BankCardActivity.class);
            }
        });
    }
}
