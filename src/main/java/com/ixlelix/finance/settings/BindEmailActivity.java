/*
 * Collects an email address and sends it to the mailbox-update endpoint. The submit button stays
 * enabled only while the text contains both an at sign and a dot. afterTextChanged sets the button
 * state after every edit. submit is wired by the view binding: it posts the trimmed text, then on
 * success opens BindEmailResultActivity and finishes this screen.
 */
package com.ixlelix.finance.settings;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RequestBodyBuilder;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.view.TopBar;

import okhttp3.RequestBody;

public class BindEmailActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.email)
    EditText emailView;
    @BindView(R.id.btn)
    View btn;
    @BindView(R.id.topBar)
    TopBar topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_email;
    }

    @Override
    protected void initView() {
        topBar.setTitle("绑定邮箱");

        // Until the first edit, the button keeps whatever enabled state the layout gives it.
        emailView.addTextChangedListener(this);
    }

    @OnClick(R.id.btn)
    public void submit() {
        String mailbox = emailView.getText().toString().trim();
        RequestBody body = new RequestBodyBuilder()
                .put("mailbox", mailbox)
                .toJsonBody();
        RxHelper.toObservable(ApiFactory.userApi().updateMailbox(body))
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        openActivity(BindEmailResultActivity.class);
                        // Finishing here means leaving the result screen does not return to this
                        // form.
                        finish();
                    }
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
        if (s.toString().contains("@") && s.toString().contains(".")) {
            btn.setEnabled(true);
        } else {
            btn.setEnabled(false);
        }
    }
}
