/*
 * Shows the result screen after a money operation. The int extra "type" picks the message: 1 for a
 * finished withdrawal, 2 for a finished top-up. Tapping the next view closes the screen.
 */
package com.ixlelix.finance.charge;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.view.TopBar;

public class WithdrawalSucessActivity extends BaseActivity {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.tv_type)
    TextView tvType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal_sucess;
    }

    @Override
    protected void initData() {
        int type = getIntent().getIntExtra("type",0);
        topBar.setTitle("提现");
        // Any other value, including the default 0 when the extra is absent, leaves tvType with
        // its layout text.
        if(type == 1){
            tvType.setText("提现成功");
        }
        if(type == 2){
            tvType.setText("充值成功");
        }
    }

    @OnClick(R.id.tv_next)
    public void onFinish(){
        finish();
    }
}
