/*
 * Takes the new login password twice and enables the button only when both fields have the same
 * length and at least eight characters. On tap it sends both digests, with the phone and the SMS
 * code, to verifyResetCode as step 2. The sid and phone in the reply are saved through
 * Application.saveLoginInfo, which logs the user in, and then the screen closes.
 */
package com.ixlelix.finance.account;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlelix.finance.Application;
import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.UserInfo;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RequestBodyBuilder;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.util2.CryptoUtils;
import com.ixlelix.finance.view.EditView;
import com.ixlelix.finance.view.TopBar;

import okhttp3.RequestBody;

/**
 * 设置登录密码, 设置后登录 (上个页面传来 phoneNumber, code)
 */
public class SetLoginPasswordActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.edit_pwd)
    EditView pwdfirst;
    @BindView(R.id.edit_pwd_again)
    EditView pwdagain;
    @BindView(R.id.btn)
    TextView btn;

    private String phoneNumber, smsCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_login_password;
    }

    @Override
    protected void initView() {
        topBar.setTitle(getString(R.string.set_login_pwd));
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        smsCode = getIntent().getStringExtra("code");
        // The password input type masks the typed characters in both fields.
        pwdfirst.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwdagain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // One watcher serves both fields, so editing either one recomputes the button state from
        // both.
        pwdfirst.addTextWatcher(this);
        pwdagain.addTextWatcher(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int pwdLength = pwdfirst.getText().length();
        // For example, 9 and 9 characters enable the button, while 9 and 8, or 7 and 7, disable
        // it.
        btn.setEnabled(pwdLength == pwdagain.getText().length() && pwdLength >= 8);
    }

    @OnClick(R.id.btn)
    public void onLogin() {
        // Each digest is taken over the phone number followed by the trimmed password, so the
        // value depends on both.
        String pwd = CryptoUtils.md5(phoneNumber + pwdfirst.getText().toString().trim());
        String pwd2 = CryptoUtils.md5(phoneNumber + pwdagain.getText().toString().trim());
        RequestBody body = new RequestBodyBuilder()
                .put("phone", phoneNumber)
                .put("pwd", pwd)
                .put("pwd2", pwd2)
                .put("smsCode", smsCode)
                .put("step", "2")
                .toJsonBody();
        RxHelper.toObservable(ApiFactory.pwdApi().verifyResetCode(body)).subscribe(new ApiObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                // A non-empty returned sid is what makes Application.isLogin true afterwards.
                Application.saveLoginInfo(data.sid, data.phone);
                finish();
            }
        });
    }
}
