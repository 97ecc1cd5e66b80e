/*
 * Collects a real name, an ID number and a password, hashes the password together with the stored
 * phone number and posts the values as JSON to the bank API's registerAccountApi. On success it
 * shows a toast and closes; incomplete input only shows a toast.
 */
package com.ixlelix.finance.settings;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.util2.CryptoUtils;
import com.ixlelix.finance.util2.PreferenceHelper;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RequestBodyBuilder;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.view.TopBar;

import okhttp3.RequestBody;

public class RealNameAuthActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_real_name)
    EditText tvRealName;
    @BindView(R.id.tv_id_num)
    EditText tvIdNum;
    @BindView(R.id.et_bank_card)
    EditText etBankCard;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    /**
     * Holds the password that onNext hashes, although it is bound to the tv_phone_num view.
     */
    @BindView(R.id.tv_phone_num)
    EditText etPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_name_auth;
    }

    @Override
    protected void setupViews() {
        topBar.setTitle("实名绑卡");

    }

    @OnClick(R.id.next)
    public void onNext() {
        String name = tvRealName.getText().toString().trim();
        String idNum = tvIdNum.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        // All three trimmed values must be non-empty, and because of the trim, input made only of
        // whitespace counts as empty.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idNum) && !TextUtils.isEmpty(pwd)) {
            String phone = PreferenceHelper.getInstance(this).getString("phone");
            // The hash input is the stored phone string followed by the password, so phone P and
            // password Q give the md5 of the text PQ; the same password hashes differently for a
            // different phone.
            String md5 = CryptoUtils.md5(phone + pwd);
            RequestBody body = new RequestBodyBuilder()
                    .put("realName", tvRealName.getText().toString().trim())
                    .put("idNo", tvIdNum.getText().toString().trim())
                    .put("payPwd", md5)
                    .toJsonBody();
            // Only onSuccess is overridden, so failures are handled by whatever ApiObserver does
            // by default.
            ApiObserver<Void> observer = new ApiObserver<Void>() {
                @Override
                public void onSuccess(Void result) {
                    RealNameAuthActivity.this.toast("开户成功");
                    RealNameAuthActivity.this.finish();
                }

            };

            RxHelper.toObservable(ApiFactory.bankApi().registerAccountApi(body)).subscribe(observer);
        } else {
            toast("请完善信息");
        }
    }
}
