/*
 * Verifies the user with an SMS code before resetting the payment password. initView reads the
 * stored phone number, shows it masked, and wires the code and next views. Tapping the code view
 * requests an SMS with codeType 3 and starts a 60-second countdown. The next view is enabled only
 * at four characters; it sends step 1 of resetPayPassword and on success hands the phone and code
 * to ResetPwdActivity with type 3.
 */
package com.ixlelix.finance.settings;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.account.ResetPwdActivity;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.CodeInfo;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RequestBodyBuilder;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.util2.PreferenceHelper;
import com.ixlelix.finance.view.TopBar;

import okhttp3.RequestBody;

public class ForgetPayPwdActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.codeView)
    EditText codeView;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.next)
    TextView next;

    /**
     * Read once in initView and reused by both requests and by the next screen.
     */
    private String phone;
    private String codeType = "3";
    private CountDownTimer timer;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pay_pwd;
    }

    @Override
    protected void initView() {
        topBar.setTitle("忘记支付密码");

        phone = PreferenceHelper.getInstance(this).getString("phone");
        StringBuilder builder = new StringBuilder();
        // Characters at indexes 3 to 6 become stars. An 11-digit number keeps its first three and
        // last four digits, so 12345678901 shows as 123****8901.
        for (int i = 0; i < phone.length(); i++) {
            char c = phone.charAt(i);
            if (i >= 3 && i <= 6) {
                builder.append('*');
            } else {
                builder.append(c);
            }
        }
        // At start this depends only on the label set in the layout. After that, startCountDown
        // and onFinish keep the label and clickability in step.
        if (tvCode.getText().toString().equals("获取验证码")) {
            tvCode.setClickable(true);
        } else {
            tvCode.setClickable(false);
        }
        codeView.addTextChangedListener(this);
        tvPhone.setText("预留手机号    " + builder);
        tvCode.setOnClickListener(this);
        next.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_code:
                sendCode();
                break;
            case R.id.next:
                verifyCode();
                break;
        }
    }

    private void verifyCode() {
        // code is effectively final, so the callback can pass the exact verified code on to the
        // reset screen.
        String code = codeView.getText().toString().trim();
        RequestBody body = new RequestBodyBuilder()
                .put("phone", phone)
                .put("smsCode", code)
                .put("step", "1")
                .toJsonBody();
        RxHelper.toObservable(ApiFactory.pwdApi().resetPayPassword(body))
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        Bundle args = new Bundle();
                        args.putInt("type", 3);
                        args.putString("phoneNumber", phone);
                        args.putString("code", code);
                        openActivity(ResetPwdActivity.class, args);
                        finish();
                    }
                });
    }

    private void sendCode() {
        RequestBody body = new RequestBodyBuilder()
                .put("phone", phone)
                .put("codeType", codeType)
                .toJsonBody();
        RxHelper.toObservable(ApiFactory.smsApi().sendSms(body))
                .subscribe(new ApiObserver<CodeInfo>() {
                    @Override
                    public void onSuccess(CodeInfo result) {
                        startCountDown();
                    }
                });
    }

    private void startCountDown() {
        // Blocks further taps for the 60 seconds of the countdown, and onFinish re-enables them.
        tvCode.setClickable(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, so 42500 ms shows as 42s.
                tvCode.setText(millisUntilFinished / 1000 + "s");

            }

            @Override
            public void onFinish() {
                tvCode.setText("获取验证码");
                tvCode.setClickable(true);
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // timer stays null until a code has been sent. Cancelling it stops ticks from touching
        // views after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Exactly four characters enables next, and typing a fifth disables it again.
        if (s.length() == 4) {
            next.setEnabled(true);
        } else {
            next.setEnabled(false);
        }

    }
}
