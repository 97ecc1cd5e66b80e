/*
 * Sets a new password using the phone number and SMS code passed in the intent by the previous
 * screen. The "type" extra picks the flow: 3 means the pay password, sent through
 * resetPayPassword, and any other value, including the default 0, means the login password, sent
 * through verifyResetCode. Both entry fields use password input, and each edit reruns
 * updateResetButton, whose minimum length depends on the flow.
 */
package com.ixlelix.finance.account;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.TextView;

import butterknife.BindView;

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
 * 重置密码
 */
public class ResetPwdActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.topBar)
    TopBar topBar;
    /**
     * pwdView is bound to R.id.edit_phone and pwdAgainView to R.id.edit_code; the field names
     * follow their use here, not their ids.
     */
    @BindView(R.id.edit_phone)
    EditView pwdView;
    @BindView(R.id.edit_code)
    EditView pwdAgainView;
    @BindView(R.id.btn)
    TextView btn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    int resetType;
    @Override
    protected void initView() {
        resetType = getIntent().getIntExtra("type",0);
        if (resetType == 3){ //支付修改密码
            topBar.setTitle("设置支付密码");
        }else{
            topBar.setTitle(getString(R.string.reset_pwd));
        }
        // Both extras are read before any click is possible and are sent unchanged with the reset
        // request.
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        smsCode = getIntent().getStringExtra("code");
        pwdView.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwdAgainView.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwdView.addTextWatcher(this);
        pwdAgainView.addTextWatcher(this);
        btn.setOnClickListener(v -> {
            if (resetType == 3){ //支付修改密码
                resetPayPwd();
            }else{
                resetPwd();
            }
        });
    }

    /**
     * Each entry is hashed as md5 of phone followed by the entry, the same scheme as login, and
     * both hashes are sent with smsCode; on success it only shows a toast and closes, leaving the
     * saved login unchanged.
     */
    private void resetPayPwd() {
        String payPwd = pwdView.getText().toString().trim();
        String payPwd2 = pwdAgainView.getText().toString().trim();
        payPwd = CryptoUtils.md5(phoneNumber+payPwd);
        payPwd2 = CryptoUtils.md5(phoneNumber+payPwd2);
        RequestBody body = new RequestBodyBuilder()
                .put("phone", phoneNumber)
                .put("payPwd", payPwd)
                .put("payPwd2", payPwd2)
                .put("smsCode", smsCode)
                .put("step","2")
                .toJsonBody();
        RxHelper.toObservable(ApiFactory.pwdApi().resetPayPassword(body)).subscribe(new ApiObserver<Void>() {
            @Override
            public void onSuccess(Void data) {
                toast("重置密码成功");
                finish();
            }
        });
    }

    /**
     * 上个页面穿来的数据
     */
    private String smsCode,phoneNumber;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateResetButton();
    }

    /**
     * Only lengths are compared, not contents. Example: in the pay flow 123456 and 654321 enable
     * the button because both are 6 long; in the login flow two 7-character entries keep it off.
     */
    private void updateResetButton() {
        int pwdLength = pwdView.getText().length();
        int pwdAgainLength = pwdAgainView.getText().length();
        if (resetType == 3){
            if (pwdLength == pwdAgainLength && pwdLength >= 6) {
                btn.setEnabled(true);
            } else {
                btn.setEnabled(false);
            }
        }else{
            if (pwdLength == pwdAgainLength && pwdLength >= 8) {
                btn.setEnabled(true);
            } else {
                btn.setEnabled(false);
            }
        }

    }

    /**
     * On success the response's sid and phone are saved as the current login, so the user is
     * signed in after the reset.
     */
    public void resetPwd() {
        String pwd = pwdView.getText().toString().trim();
        String pwd2 = pwdAgainView.getText().toString().trim();
        pwd = CryptoUtils.md5(phoneNumber+pwd);
        pwd2 = CryptoUtils.md5(phoneNumber+pwd2);
        RequestBody body = new RequestBodyBuilder()
                .put("phone", phoneNumber)
                .put("pwd", pwd)
                .put("pwd2", pwd2)
                .put("smsCode", smsCode)
                .put("step","2")
                .toJsonBody();
        RxHelper.toObservable(ApiFactory.pwdApi().verifyResetCode(body)).subscribe(new ApiObserver<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                Application.saveLoginInfo(data.sid, data.phone);
                toast("重置密码成功");
                finish();
            }
        });
    }

}
