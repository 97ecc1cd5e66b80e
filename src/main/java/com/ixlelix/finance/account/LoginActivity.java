/*
 * Drives a phone-number login screen with two modes, SMS code and password, switched by the two
 * tab views, which swap the visible input field and set loginMode. Every edit in the phone, code
 * or password field runs updateLoginButton, which enables the login button only when the active
 * mode's length rules are met; a click then dispatches on loginMode to the matching login request.
 * Requesting a code first asks the server about the phone, then sends the SMS and starts
 * timerHandler, a one-second tick that counts countdown down on the code field's right-hand label.
 * A successful login stores the session through Application.saveLoginInfo and closes the screen.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.pwdLogin)
    TextView pwdLogin;
    @BindView(R.id.codeLogin)
    TextView codeLogin;
    @BindView(R.id.edit_phone)
    EditView phoneView;
    /**
     * Bound to R.id.edit_pwd but used as the SMS code input; the password input is pwdView, bound
     * to R.id.edit_pwd2.
     */
    @BindView(R.id.edit_pwd)
    EditView codeView;
    @BindView(R.id.btn)
    TextView btn;
    @BindView(R.id.deal_tip)
    TextView dealTip;
    @BindView(R.id.more_codeLogin)
    View codeLoginMore;
    @BindView(R.id.more_pwdLogin)
    View pwdLoginMore;
    @BindView(R.id.forgetPwd)
    TextView fogetView;
    @BindView(R.id.register)
    TextView regView;
    @BindView(R.id.edit_pwd2)
    EditView pwdView;
    /**
     * Filled asynchronously by loadAgreement and null until that request succeeds; the dealTip
     * listener reads it at tap time, so an early tap passes null as the url.
     */
    private String agreementUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * codeType is sent unchanged with every SMS request from this screen. loginMode starts at 0,
     * which onLoginClick ignores, but initView calls switchToCodeLogin at once, so it is 1 before
     * any click.
     */
    private String codeType = "1"; //验证码类型登录,
    // 1 = 验证码登录, 2 = 密码登录
    private int loginMode = 0;

    @Override
    protected void initView() {
        topBar.setTitle(R.string.login);
        phoneView.addTextWatcher(this);
        codeView.addTextWatcher(this);
        pwdView.addTextWatcher(this);
        btn.setOnClickListener(v -> onLoginClick());
        codeLogin.setOnClickListener(v -> switchToCodeLogin());
        pwdLogin.setOnClickListener(v -> switchToPwdLogin());
        initDealTip();
        loadAgreement();
        // Code mode is the initial state; this sets loginMode to 1 and configures codeView's hint,
        // 4-digit limit and get-code action.
        switchToCodeLogin();
        // Set after initDealTip, so this listener replaces the one installed there and opens
        // whatever agreementUrl holds when tapped.
        dealTip.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", agreementUrl);
            openActivity(WebActivity.class, bundle);
        });
    }

    /**
     * Only onSuccess is overridden; on failure agreementUrl keeps its previous value and errors go
     * to ApiObserver's default handling.
     */
    private void loadAgreement() {
        RxHelper.toObservable(ApiFactory.userApi().getAgreement()).subscribe(new ApiObserver<AgreementBean>() {
            @Override
            public void onSuccess(AgreementBean data) {
                agreementUrl = data.registerAgreement;
            }
        });
    }

    private void initDealTip() {
        SpannableStringBuilder spannable = new SpannableStringBuilder(getText(R.string.deal_tip));
        // Colours characters 8 up to but not including 16 of deal_tip; setSpan throws if the
        // string resource is shorter than 16 characters.
        spannable.setSpan(new ForegroundColorSpan(getResColor(R.color.enable)), 8, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dealTip.setText(spannable);
        dealTip.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://www.baidu.com");
            openActivity(WebActivity.class, bundle);
        });
    }

    /**
     * Disabling the active tab doubles as the mode flag that updateLoginButton reads: codeLogin
     * disabled means code mode.
     */
    private void switchToCodeLogin() {
        //code登录
        pwdView.setVisibility(View.GONE);
        codeView.setVisibility(View.VISIBLE);

        codeLogin.setEnabled(false);
        pwdLogin.setEnabled(true);
        pwdLoginMore.setVisibility(View.GONE);
        codeLoginMore.setVisibility(View.VISIBLE);


        codeLogin.setTextColor(getResColor(R.color.white));
        pwdLogin.setTextColor(getResColor(R.color.text_333));
        loginMode = 1;

        // Zeroing countdown stops a running timer at its next tick: handleMessage decrements it to
        // -1, takes the else branch and restores the get-code action instead of scheduling another
        // tick.
        countdown = 0;
        // Clears the field and caps it at 4 digits, matching the 4-character check in
        // updateLoginButton.
        codeView.setHint(R.string.hint_code)
                .setMaxLength(4)
                .setOnRightClickListener(v -> {
                    requestCode();
                })
                .setRightText(getResources().getString(R.string.get_code))
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setText("");
        btn.setText(R.string.login);
    }

    /**
     * Mirror of switchToCodeLogin; pwdLogin disabled is what updateLoginButton treats as password
     * mode. A running countdown is left alone here.
     */
    private void switchToPwdLogin() {
        //密码登录
        pwdView.setVisibility(View.VISIBLE);
        codeView.setVisibility(View.GONE);

        pwdLogin.setEnabled(false);
        codeLogin.setEnabled(true);
        pwdLoginMore.setVisibility(View.VISIBLE);
        codeLoginMore.setVisibility(View.GONE);

        pwdLogin.setTextColor(getResColor(R.color.white));
        codeLogin.setTextColor(getResColor(R.color.text_333));
        loginMode = 2;

        // Allows up to 20 characters while the button needs at least 8, so accepted lengths are 8
        // to 20.
        pwdView.setHint(R.string.hint_pwd)
                .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                .setMaxLength(20)
                .setOnRightClickListener(null)
                .setRightText("")
                .setText("");
        btn.setText(R.string.login);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateLoginButton();
    }

    /**
     * Reads the mode from codeLogin.isEnabled(), not loginMode. Example: in code mode with phone
     * 13800000000 (11 characters) and code 123 the button stays off; a fourth digit enables it.
     * Lengths count raw characters, including spaces, while the requests send trimmed text.
     */
    private void updateLoginButton() {
        if (!codeLogin.isEnabled()) {
            if (phoneView.getText().length() == 11 && codeView.getText().length() == 4) {
                btn.setEnabled(true);
            } else {
                btn.setEnabled(false);
            }
        } else {
            if (phoneView.getText().length() == 11 && pwdView.getText().length() >= 8) {
                btn.setEnabled(true);
            } else {
                btn.setEnabled(false);
            }

        }

    }

    private void sendCodeRequest() {
        String phone = phoneView.getText().toString().trim();
        RxHelper.toObservable(ApiFactory.registerApi().checkPhoneRegistered(phone)).subscribe(new ApiObserver<Void>() {
            @Override
            public void onSuccess(Void data) {
                updateLoginButton();
            }
        });
    }

    /**
     * Dispatches on loginMode; the value 0 matches neither branch and does nothing.
     */
    public void onLoginClick() {
        if (loginMode == 2) {
            loginByPassword();
        } else if (loginMode == 1) {
            loginByCode();
        }
    }

    /**
     * Sends the trimmed phone and SMS code as a JSON body; on success the returned sid and phone
     * become the saved login and the screen finishes.
     */
    private void loginByCode() {
        String phone = phoneView.getText().toString().trim();
        String smscode = codeView.getText().toString().trim();

        RequestBody body = new RequestBodyBuilder()
                .put("phone", phone)
                .put("smsCode", smscode)
                .toJsonBody();
        RxHelper.toObservable(ApiFactory.loginApi().loginByCode(body)).subscribe(new ApiObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                Application.saveLoginInfo(data.sid, data.phone);
                finish();
            }
        });
    }

    private void loginByPassword() {
        String phone = phoneView.getText().toString().trim();
        String pwd = pwdView.getText().toString().trim();
        // The server receives the md5 of phone followed by password, not the password itself:
        // phone 13800000000 and password abcdefgh are hashed as the single string
        // 13800000000abcdefgh. The register and reset screens build the same hash, so the order
        // must stay the same in all of them.
        pwd = CryptoUtils.md5(phone+pwd);
        RequestBody body = new RequestBodyBuilder()
                .put("phone", phone)
                .put("pwd", pwd)
                .toJsonBody();
        RxHelper.toObservable(ApiFactory.userApi().login(body)).subscribe(new ApiObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                Application.saveLoginInfo(data.sid, data.phone);
                // Unlike code login, this also stores the phone under the "phone" preference key.
                PreferenceHelper.getInstance(LoginActivity.this).putString("phone", data.phone);
                finish();
            }
        });

    }


    /**
     * Proceeds only while the right label equals the get-code literal and the phone has 11
     * characters; during a countdown the label reads like "42s", so taps are ignored.
     */
    private void requestCode() {
        if (codeView.getRightText().equals("获取验证码") && phoneView.getText().length() == 11) {
            //验证手机号是否注册
            checkPhoneRegistered();
        }
    }

    /**
     * A successful checkPhone response is treated as "not registered", sending the user to
     * RegisterActivity and closing this screen, while an API error response is treated as
     * registered and leads to sendSmsCode.
     */
    private void checkPhoneRegistered() {
        String phone = phoneView.getText().toString().trim();
        RxHelper.toObservable(ApiFactory.userApi().checkPhone(phone)).subscribe(new ApiObserver<Void>() {
            @Override
            public void onSuccess(Void data) {
                toast("用户未注册,请先注册");
                openActivity(RegisterActivity.class);
                finish();
            }

            @Override
            public void onApiError(int code, String errMsg) {
                sendSmsCode();

            }
        });
    }

    /**
     * On success countdown restarts at 60 and the first tick is posted one second later; on
     * failure nothing changes and the get-code action stays available.
     */
    private void sendSmsCode() {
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
        });
    }


    /**
     * Shared by sendSmsCode, switchToCodeLogin and timerHandler, all running on the main thread.
     */
    int countdown = 60;
    @SuppressLint("HandlerLeak")
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops any other queued tick, so two successful sends cannot run two chains that
            // decrement twice per second.
            removeMessages(0);
            countdown--;
            if (countdown > 0) {
                codeView.setOnRightClickListener(null)
                        .setRightText(countdown + "s");
                sendEmptyMessageDelayed(0, 1000);
            } else {
                codeView.setOnRightClickListener(v->requestCode())
                        .setRightText(getString(R.string.get_code));
            }
        }
    };



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending ticks and nulls the handler so a late SMS success callback, which checks
        // for null, cannot restart the timer on a destroyed screen.
        timerHandler.removeMessages(0);
        timerHandler = null;
    }


    /**
     * Wired by LoginActivity_ViewBinding, which wraps the call in a debouncing click listener.
     */
    @OnClick(R.id.forgetPwd)
    public void goResetPwd() {
        openActivity(ForgetPwdActivity.class);
    }

    @OnClick(R.id.register)
    public void goRegister(){
        openActivity(RegisterActivity.class);
    }
}
