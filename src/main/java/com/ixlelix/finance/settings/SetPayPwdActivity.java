/*
 * Screen for setting a new payment password by typing it twice. Each edit reruns
 * updateButtonState, which copies both texts into fields and enables the button only when both
 * pass Constants.isPasswordValid. A click first checks that the two entries match. Then
 * submitPayPwd hashes each entry with the stored phone number and sends both hashes to the user
 * API. On success it opens the completion screen and finishes.
 */
package com.ixlelix.finance.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.Constants;
import com.ixlelix.finance.R;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RequestBodyBuilder;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.util2.CryptoUtils;
import com.ixlelix.finance.util2.PreferenceHelper;
import com.ixlelix.finance.view.TopBar;

import okhttp3.RequestBody;

public class SetPayPwdActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.pwd_first)
    EditText pwdFirst;
    @BindView(R.id.pwd_second)
    EditText pwdSecond;
    @BindView(R.id.btn)
    TextView btn;

    /**
     * Set only in updateButtonState, and read later by onBtnClick and submitPayPwd.
     */
    private String firstPwd;
    private String secondPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pay_pwd;
    }

    @Override
    protected void initView() {
        topBar.setTitle("设置支付密码");
        pwdFirst.addTextChangedListener(this);
        pwdSecond.addTextChangedListener(this);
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

    private void updateButtonState() {
        firstPwd = pwdFirst.getText().toString();
        secondPwd = pwdSecond.getText().toString();

        // This check uses isPasswordValid, while the reset screen uses isStrongPassword.
        if (Constants.isPasswordValid(firstPwd) && Constants.isPasswordValid(secondPwd))
            btn.setEnabled(true);
        else
            btn.setEnabled(false);
    }

    @OnClick(R.id.btn)
    public void onBtnClick() {
        // secondPwd is the receiver, so updateButtonState must have run before the first click.
        if (!secondPwd.equals(firstPwd)) {
            toast(getString(R.string.login_pwd_diff));
            return;
        }
        submitPayPwd();
    }


    // 设置支付密码
    private void submitPayPwd() {
        // The phone number saved in preferences under "phone" acts as a per-user prefix for the
        // hash.
        String phone = PreferenceHelper.getInstance(this).getString("phone");
        // Phone and password are concatenated before hashing. For example, phone 555 and password
        // abc hash the string "555abc".
        String firstHash = CryptoUtils.md5(phone + firstPwd);
        String secondHash = CryptoUtils.md5(phone + secondPwd);
        // Both hashes are sent under payPwd and payPwd2, even though the check above already found
        // the entries equal.
        RequestBody body = new RequestBodyBuilder().put("payPwd", firstHash)
                .put("payPwd2", secondHash)
                .toJsonBody();
        RxHelper.applySchedulers(ApiFactory.userApi().setPayPassword(body))
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        SetPayPwdActivity.this.openActivity(SetPwdSucessActivity.class);
                        // Finishing removes this screen from the back stack once the success
                        // screen opens.
                        SetPayPwdActivity.this.finish();
                    }
                });
    }
}
