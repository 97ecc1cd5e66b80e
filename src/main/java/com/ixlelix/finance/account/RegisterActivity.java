/*
 * Runs the sign-up screen: the register button is enabled only once there is an 11-character
 * phone, a 4-character SMS code and a password of at least 8 characters. The code field's
 * right-hand action sends an SMS request guarded by codeRequesting, and a successful send starts
 * timerHandler's one-second countdown on that label. The flag is cleared on failure or when the
 * countdown ends. Registering hashes phone plus password, and on success stores the returned
 * session and phone and finishes.
 */
package com.ixlelix.finance.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;

import com.ixlelix.finance.Application;
import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.WebActivity;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.AgreementBean;
import com.ixlelix.finance.bean.CodeInfo;
import com.ixlelix.finance.bean.UserInfo;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RequestBodyBuilder;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.util2.CryptoUtils;
import com.ixlelix.finance.util2.PreferenceHelper;
import com.ixlelix.finance.view.EditView;
import com.ixlelix.finance.view.TopBar;

import okhttp3.RequestBody;

public class RegisterActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.edit_phone)
    EditView phoneView;
    @BindView(R.id.edit_pwd)
    EditView pwdView;
    /**
     * Here edit_pwd holds the password and edit_code the SMS code, unlike the login screen where
     * edit_pwd is the code field.
     */
    @BindView(R.id.edit_code)
    EditView codeView;
    @BindView(R.id.btn)
    TextView btn;
    @BindView(R.id.deal_tip)
    TextView dealTip;
    /**
     * Null until loadAgreement succeeds; the dealTip listener reads it at tap time.
     */
    private String agreementUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Sent with every SMS request from this screen; the login screen sends "1" instead.
     */
    private String codeType = "0";

    @Override
    protected void initView() {
        topBar.setTitle(R.string.register);
        phoneView.addTextWatcher(this);
        codeView.addTextWatcher(this);
        pwdView.addTextWatcher(this);
        btn.setOnClickListener(v -> register());
        initDealTip();
        // Starts hidden with the eye icon, matching passwordVisible = false.
        pwdView.setRightDrawable(R.drawable.eye);
        pwdView.setOnRightClickListener(v -> togglePasswordVisible());
        // Guards against repeat sends: a tap while codeRequesting is 1 does nothing.
        codeView.setOnRightClickListener(v -> {
            if (codeRequesting == 0) {
                codeRequesting = 1;
                sendCodeRequest();
            }
        });
        loadAgreement();
    }

    private void loadAgreement() {
        RxHelper.toObservable(ApiFactory.userApi().getAgreement()).subscribe(new ApiObserver<AgreementBean>() {
            @Override
            public void onSuccess(AgreementBean data) {
                agreementUrl = data.registerAgreement;
            }
        });
    }

    boolean passwordVisible = false;

    /**
     * Swaps the input type and the icon together; both must stay paired with passwordVisible, or
     * the icon shows the opposite state.
     */
    private void togglePasswordVisible() {
        if (passwordVisible) {
            passwordVisible = false;
            pwdView.setRightDrawable(R.drawable.eye);
            pwdView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            passwordVisible = true;
            pwdView.setRightDrawable(R.drawable.eye_1);
            pwdView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
    }

    private void initDealTip() {
        SpannableStringBuilder spannable = new SpannableStringBuilder(getText(R.string.deal_tip));
        // Same 8-to-16 highlight as the login screen; setSpan throws if deal_tip is shorter than
        // 16 characters.
        spannable.setSpan(new ForegroundColorSpan(getResColor(R.color.enable)), 8, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dealTip.setText(spannable);
        dealTip.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", agreementUrl);
            openActivity(WebActivity.class, bundle);
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateRegisterButton();
    }

    /**
     * Example: phone 13800000000, code 1234 and password abcdefg (7 characters) keep the button
     * off; one more password character enables it.
     */
    private void updateRegisterButton() {
        if (phoneView.getText().length() == 11
                && codeView.getText().length() == 4
                && pwdView.getText().length() >= 8) {
            btn.setEnabled(true);
        } else {
            btn.setEnabled(false);
        }

    }

    public void register() {

        String phone = phoneView.getText().toString().trim();
        String smscode = codeView.getText().toString().trim();
        String pwd = pwdView.getText().toString().trim();
        // Same scheme as login: md5 of phone followed by password, so accounts created here can
        // sign in on the password tab.
        pwd = CryptoUtils.md5(phone+pwd);
        RequestBody body = new RequestBodyBuilder()
                .put("phone", phone)
                .put("pwd", pwd)
                .put("smsCode", smscode)
                .toJsonBody();
        RxHelper.toObservable(ApiFactory.registerApi().register(body)).subscribe(new ApiObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                Application.saveLoginInfo(data.sid, data.phone);
                // Also stores the phone under the "phone" preference key, as password login does.
                PreferenceHelper.getInstance(RegisterActivity.this).putString("phone", data.phone);
                finish();
            }
        });

    }


    /**
     * 0 means idle; 1 means a send is in flight or the countdown is running. It stays 1 after a
     * successful send until handleMessage reaches zero.
     */
    public int codeRequesting = 0; //如果为1表示正在请求验证码

    private void sendCodeRequest() {
        String phone = phoneView.getText().toString().trim();
        RequestBody body = new RequestBodyBuilder()
                .put("phone", phone)
                .put("codeType", codeType)
                .toJsonBody();
        RxHelper.toObservable(ApiFactory.smsApi().sendSms(body)).subscribe(new ApiObserver<CodeInfo>() {
            @Override
            public void onSuccess(CodeInfo data) {
                countdown = 60;
                if (timerHandler != null) { // null once the screen is gone
                    timerHandler.sendEmptyMessageDelayed(0, 1000);
                }
            }

            // Clearing the flag on an API error lets the user tap again at once; super keeps
            // ApiObserver's default error handling.
            @Override
            public void onApiError(int code, String msg) {
                codeRequesting = 0;
                super.onApiError(code, msg);
            }

            @Override
            public void onError(Throwable e) {
                // Network or other failures only clear the flag, so the user can retry.
                codeRequesting = 0;
            }
        });
    }


    int countdown = 60;
    @SuppressLint("HandlerLeak")
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops any other queued tick so two chains cannot decrement twice per second.
            removeMessages(0);
            countdown--;
            if (countdown > 0) {
                codeView.setOnRightClickListener(null)
                        .setRightText(countdown + "s");
                sendEmptyMessageDelayed(0, 1000);
            } else {
                codeRequesting = 0;
                // Reinstalls the same guarded listener as initView, because the countdown replaced
                // it with null.
                codeView.setOnRightClickListener(v -> {
                    if (codeRequesting == 0) {
                        codeRequesting = 1;
                        sendCodeRequest();
                    }
                }).setRightText(getString(R.string.get_code));
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks and nulls the handler; the SMS success callback checks for null
        // before posting.
        timerHandler.removeMessages(0);
        timerHandler = null;
    }
}
