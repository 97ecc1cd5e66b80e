/*
 * Shown after card binding, this screen requests a verification SMS for the phone passed in the
 * intent and starts a 60-second countdown once that request succeeds. Its Next button opens a
 * dialog that moves on to PwdManageActivity after three seconds. The dialog timer is kept in
 * countdown, so cancelling the dialog or destroying the activity stops it before it navigates.
 */
package com.ixlelix.finance.charge;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.CodeInfo;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RequestBodyBuilder;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.settings.PwdManageActivity;
import com.ixlelix.finance.view.TopBar;

import okhttp3.RequestBody;

public class BiandCardSucessActivity extends BaseActivity {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.tv_seconds)
    TextView tvSeconds;
    private String codeType = "0";
    private CountDownTimer countdown;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_card_sucess_layout;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("实名绑卡");
        tvSeconds.setText("60s");
        final String phoneNumber = getIntent().getStringExtra("phoneNumber");
        // The phone comes unchecked from the phoneNumber extra and goes out with codeType "0".
        RequestBody body = new RequestBodyBuilder().put("phone", phoneNumber).put("codeType", codeType).toJsonBody();
        RxHelper.applySchedulers(ApiFactory.smsApi().sendSms(body)).subscribe(new ApiObserver<CodeInfo>() {

            @Override
            public void onSuccess(CodeInfo codeInfo) {
                // This SMS timer starts only on success and is not kept in countdown, which holds
                // only the dialog timer.
                new CountDownTimer(60000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        // Integer division truncates: 59,400 ms left shows " 59s".
                        tvSeconds.setText(" " + millisUntilFinished / 1000 + "s");
                    }

                    @Override
                    public void onFinish() {
                        tvSeconds.setText(" " + 0 + "s");
                    }
                }.start();
            }
        });

        //发送验证短信
    }

    @OnClick(R.id.tv_next)
    public void onNext() {
        Dialog dialog = new Dialog(this);
        View view = View.inflate(this, R.layout.bind_card_dialog, null);
        dialog.setContentView(view);
        // Outside touches cannot close the dialog, but Back still cancels it, and the cancel
        // listener set in startCountdown relies on that.
        dialog.setCanceledOnTouchOutside(false);
        startCountdown(dialog, view);
        dialog.show();


    }

    private void startCountdown(final Dialog dialog, View view) {
        final TextView tv_time = view.findViewById(R.id.tv_time);
        tv_time.setText("3s");
        countdown = new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                tv_time.setText(" " + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tv_time.setText(" " + 0 + "s");
                openActivity(PwdManageActivity.class);
                dialog.dismiss();
            }
        }.start();
        // Without this, Back would close the dialog while the timer still opened PwdManageActivity
        // when it finished.
        dialog.setOnCancelListener(d -> countdown.cancel());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending dialog countdown so it cannot open the next screen after this activity
        // is gone.
        if (countdown != null) {
            countdown.cancel();
        }
    }
}
