/*
 * Drives the first step of password recovery: the user enters an 11-character phone number and a
 * 4-character SMS code, requests the code through SmsApi, and submits both to PwdApi.resetPassword
 * with step "1". Every text change in either field re-runs updateButtonState, which enables or
 * disables the next button. A successful code request starts a Handler countdown that replaces the
 * code field's right-side action with a seconds label and restores it at zero. A successful
 * verification hands phone and code to ResetPwdActivity and closes this screen; onDestroy clears
 * the handler so late responses start no countdown.
 */
package com.ixlelix.finance.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import butterknife.BindView;

import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.CodeInfo;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RequestBodyBuilder;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.view.EditView;
import com.ixlelix.finance.view.TopBar;

import okhttp3.RequestBody;

/**
 * 忘记密码
 */

public class ForgetPwdActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.edit_phone)
    EditView phoneView;
    @BindView(R.id.edit_code)
    EditView codeView;
    @BindView(R.id.btn)
    TextView btn;
    /**
     * Sent unchanged as the codeType field of every SMS request from this screen.
     */
    private String codeType = "2";//验证码类型
    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView() {
        topBar.setTitle(getString(R.string.find_pwd));
        phoneView.addTextWatcher(this);
        codeView.addTextWatcher(this);
        btn.setOnClickListener(v -> verifyAndNext());
        // The code field's right-side action is the send trigger; the countdown removes this
        // listener and later puts an identical one back.
        codeView.setOnRightClickListener(v -> sendCode());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateButtonState();
    }

    /**
     * Enables the button only when the phone field holds exactly 11 characters and the code field
     * exactly 4; e.g. 10 phone characters or a 5-character code leave it disabled. Lengths are
     * counted before trimming, unlike the values that get sent.
     */
    private void updateButtonState() {
        if (phoneView.getText().length() == 11
                && codeView.getText().length() == 4)
            btn.setEnabled(true);
        else
            btn.setEnabled(false);
    }

    /**
     * 下一步
     */
    public void verifyAndNext(){
        String phone = phoneView.getText().toString().trim();
        String code = codeView.getText().toString().trim();
        // The step field is fixed to "1" here; only success matters, since the response type is
        // Void.
        RequestBody body = new RequestBodyBuilder()
                .put("phone", phone)
                .put("smsCode", code)
                .put("step", "1")
                .toJsonBody();
        RxHelper.applySchedulers(ApiFactory.pwdApi().resetPassword(body))
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // Phone and code go to the next screen under the keys "phoneNumber" and
                        // "code"; finish() removes this screen so going back skips it.
                        Bundle bundle = new Bundle();
                        bundle.putString("phoneNumber", phone);
                        bundle.putString("code", code);
                        openActivity(ResetPwdActivity.class, bundle);
                        finish();
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void sendCode() {
        String phone = phoneView.getText().toString().trim();
        RequestBody body = new RequestBodyBuilder()
                .put("phone", phone)
                .put("codeType", codeType)
                .toJsonBody();
        RxHelper.applySchedulers(ApiFactory.smsApi().sendSms(body))
                .subscribe(new ApiObserver<CodeInfo>() {
                    @Override
                    public void onSuccess(CodeInfo codeInfo) {
                        if (handler != null) { // null once the screen is gone
                            // The first tick arrives one second after the server accepts the
                            // request.
                            handler.sendEmptyMessageDelayed(0, 1000);
                        }
                    }
                });
    }
    /**
     * Seconds left before another code can be requested; reset to 60 when it reaches zero.
     */
    int countdown = 60;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops any other queued tick so only one countdown chain runs. Trace: the first tick
            // takes 60 to 59, shows "59s" and disables the action; after the tick showing "1s",
            // the next one reaches 0, resets to 60 and restores the label and send listener.
            removeMessages(0);
            countdown--;
            if (countdown > 0) {
                codeView.setOnRightClickListener(null).setRightText(countdown + "s");
                sendEmptyMessageDelayed(0, 1000);
            } else {
                countdown = 60;
                codeView.setOnRightClickListener(v -> sendCode()).setRightText(getString(R.string.get_code));
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed and the field nulled, which sendCode's success callback checks
        // before scheduling.
        handler.removeMessages(0);
        handler = null;
    }
}
