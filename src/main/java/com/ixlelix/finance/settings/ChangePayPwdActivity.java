/*
 * Changes the payment password using three six-character fields. One TextWatcher on all three
 * fields re-checks every length after any edit, and enables the confirm view only when each field
 * holds exactly six characters. sure then hashes each entry together with the stored phone number,
 * posts the three digests to modifyPayPassword, and closes the screen on success.
 */
package com.ixlelix.finance.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RequestBodyBuilder;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.util2.CryptoUtils;
import com.ixlelix.finance.util2.PreferenceHelper;
import com.ixlelix.finance.view.TopBar;

import okhttp3.RequestBody;

public class ChangePayPwdActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.et_firsr_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_again_pwd)
    EditText etAgainPwd;
    @BindView(R.id.sure)
    TextView tvSure;


    @Override

    protected int getLayoutId() {
        return R.layout.activity_change_pay_pwd;
    }

    @Override
    protected void initView() {
        topBar.setTitle("修改支付密码");

        // One listener can serve three fields because updateSubmitState reads all of them, not
        // just the Editable it is given.
        etOldPwd.addTextChangedListener(this);
        etNewPwd.addTextChangedListener(this);
        etAgainPwd.addTextChangedListener(this);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateSubmitState();
    }

    private void updateSubmitState() {
        // The lengths checked are of the raw text, while sure trims before hashing, so " 12345"
        // passes this check but is sent as five characters.
        if (etOldPwd.getText().length() == 6
                && etNewPwd.getText().length() == 6
                && etAgainPwd.getText().length() == 6) {
            tvSure.setEnabled(true);
        } else {
            tvSure.setEnabled(false);
        }
    }

    @OnClick(R.id.sure)
    public void sure() {
        String phone = PreferenceHelper.getInstance(this).getString("phone");
        String oldPwd = etOldPwd.getText().toString().trim();
        String newPwdOne = etNewPwd.getText().toString().trim();
        String newPwdTwo = etAgainPwd.getText().toString().trim();
        // Each value is the md5 of the phone followed by the entry, so the same password gives
        // different digests for different phones. Both new entries are hashed and sent separately,
        // and nothing here compares them.
        oldPwd = CryptoUtils.md5(phone + oldPwd);
        newPwdOne = CryptoUtils.md5(phone + newPwdOne);
        newPwdTwo = CryptoUtils.md5(phone + newPwdTwo);
        RequestBody body = new RequestBodyBuilder()
                .put("payPwd",oldPwd)
                .put("newPayPwd",newPwdOne)
                .put("newPayPwd2",newPwdTwo)
                .toJsonBody();

        RxHelper.toObservable(ApiFactory.userApi().modifyPayPassword(body))
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        toast("修改成功");
                        finish();
                    }
                });
    }

}
