/*
 * Changes the login password. All three text fields report to this activity's TextWatcher, which
 * calls updateButtonState and enables the button only while each value passes
 * Constants.isStrongPassword. The button handler checks that the two new entries match, hashes all
 * three with the stored phone number and sends them to the user API's modifyPassword, finishing on
 * success.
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

public class ResetLoginPwdActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.pwd_old)
    EditText oldView;
    @BindView(R.id.pwd_first)
    EditText firstView;
    @BindView(R.id.pwd_second)
    EditText secondView;
    @BindView(R.id.btn)
    TextView btn;
    @BindView(R.id.topBar)
    TopBar topBar;
    /**
     * updateButtonState refreshes these on every text change and onBtnClick reads them, so they
     * hold the latest field contents once any field has been edited.
     */
    String oldPwd,firstPwd,secondPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_by_old_pwd;
    }

    @Override
    protected void setupViews() {
        topBar.setTitle(R.string.reset_pwd);
        // One watcher serves all three fields, so any edit rechecks all three values.
        oldView.addTextChangedListener(this);
        firstView.addTextChangedListener(this);
        secondView.addTextChangedListener(this);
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
        oldPwd = oldView.getText().toString();
        firstPwd = firstView.getText().toString();
        secondPwd = secondView.getText().toString();

        // Strength is checked per field only; whether the two new passwords match is left to the
        // click handler.
        if (Constants.isStrongPassword(oldPwd)
                && Constants.isStrongPassword(firstPwd)
                && Constants.isStrongPassword(secondPwd)) {
            btn.setEnabled(true);
        } else {
            btn.setEnabled(false);
        }
    }

    @OnClick(R.id.btn)
    public void onBtnClick(){
        // The new passwords must be equal before any request is sent; a mismatch only shows the
        // login_pwd_diff message.
        if (!secondPwd.equals(firstPwd)){
            toast(getString(R.string.login_pwd_diff));
        }else {
            String phone = PreferenceHelper.getInstance(this).getString("phone");
            // Each password is prefixed with the stored phone before md5, as in
            // RealNameAuthActivity: phone P and password Q hash the text PQ.
            RequestBody body = new RequestBodyBuilder()
                    .put("pwd", CryptoUtils.md5(phone + oldPwd))
                    .put("newPwd", CryptoUtils.md5(phone + firstPwd))
                    .put("newPwd2", CryptoUtils.md5(phone + secondPwd))
                    .toJsonBody();
            // The screen closes only in onSuccess, so it stays open when the change is not
            // accepted.
            RxHelper.toObservable(ApiFactory.userApi().modifyPassword(body))
                    .subscribe(new ApiObserver<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            toast(getString(R.string.login_pwd_reset_success));
                            finish();
                        }
                    });
        }
    }
}
