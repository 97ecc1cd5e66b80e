/*
 * Shows a five-second countdown after the email is bound, then closes itself.
 */
package com.ixlelix.finance.settings;

import android.os.CountDownTimer;
import android.widget.TextView;

import butterknife.BindView;

import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;

public class BindEmailResultActivity extends BaseActivity {
    @BindView(R.id.tv_time)
    TextView tvTime;

    @Override
    protected int getLayoutId() {
        return R.layout.bind_email_rsult;
    }

    @Override
    protected void initView() {
        // The timer ticks every second for 5000 ms. onTick shows whole seconds left, so 3999 ms
        // shows 3. onFinish sets the zero label before finishing.
        new CountDownTimer(5000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tvTime.setText(" " + millisUntilFinished / 1000 + "s后跳转");
            }

            @Override
            public void onFinish() {
                tvTime.setText( " 0s后跳转");
                finish();
            }
        }.start();
    }
}
