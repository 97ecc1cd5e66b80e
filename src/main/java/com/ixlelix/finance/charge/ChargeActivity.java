/*
 * Top-up screen: the user types an amount, and Next stays disabled until the amount reaches 100; a
 * tap then posts the amount to the recharge API. On success, WebActivity opens with the returned
 * form and this screen closes. Error codes 451 and 443 set codeType and fetch a form page through
 * requestPayForm, while code 4 builds a dialog leading to real-name authentication.
 */
package com.ixlelix.finance.charge;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.WebActivity;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.WebBean;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RequestBodyBuilder;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.settings.RealNameAuthActivity;
import com.ixlelix.finance.view.MessageDialog;
import com.ixlelix.finance.view.TopBar;

import okhttp3.RequestBody;

/**
 * 充值金额界面
 */
public class ChargeActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    /**
     * Balance text from the sparemoney extra, shown as is and never parsed.
     */
    private String spareMoney;
    @BindView(R.id.et_charge_money)
    EditText etMoney;
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.tv_spare_money)
    TextView tvMoney;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_fact_money)
    TextView tvFactMoney;
    /**
     * Set just before requestPayForm runs and read by it as the page type: 3 for code 451, 4 for
     * code 443.
     */
    int codeType = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge_layout;
    }


    @Override
    protected void initViews() {
        spareMoney = getIntent().getStringExtra("sparemoney");
        tvMoney.setText(spareMoney);
        topBar.setTitle("充值").setRightVisibility(View.VISIBLE).setRightText(R.string.shuoming).setRightImageClickListener(view -> toast("点击了规则说明"));
        // Next starts disabled because the field starts empty; afterTextChanged enables it once
        // the amount is 100 or more.
        tvNext.setEnabled(false);
        etMoney.addTextChangedListener(this);
        tvNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The trimmed text is sent without parsing; Next is enabled only after updateFactMoney has
        // parsed it as at least 100.
        RequestBody body = new RequestBodyBuilder()
                .put("amount", etMoney.getText().toString().trim())
                .toJsonBody();
        RxHelper
                .applySchedulers(ApiFactory.accountApi().recharge(body))
                .subscribe(new ApiObserver<WebBean>() {
                    @Override
                    public void onApiError(int code, String message) {
                        // Codes other than 4, 451 and 443 get no handling here.
                        if (code == 4) {
                            new MessageDialog(ChargeActivity.this)
                                    .setMessage("充值前请先实名")
                                    .insertButton("取消", null)
                                    .addButton("去实名",view -> openActivity(RealNameAuthActivity.class));

                        } else if (code == 451) {
                            codeType = 3;
                            requestPayForm();
                        } else if (code == 443) {
                            codeType = 4;
                            requestPayForm();
                        }
                    }

                    @Override
                    public void onSuccess(WebBean bean) {
                        String form = bean.form;//表单
                        Bundle bundle = new Bundle();
                        bundle.putString("form", form);
                        openActivityWithExtras(WebActivity.class, bundle);
                        // Finishing after opening the web page means Back from it skips the amount
                        // screen.
                        finish();
                    }
                });
    }


    /**
     * Loads the form page for the current codeType and opens it in WebActivity without finishing,
     * so Back returns here.
     */
    private void requestPayForm() {
        RxHelper
                .applySchedulers(
                        ApiFactory
                                .accountApi()
                                .getSftPage(String.valueOf(codeType)))
                .subscribe(new ApiObserver<WebBean>() {
                    @Override
                    public void onSuccess(WebBean bean) {
                        String form = bean.form;//表单
                        Bundle bundle = new Bundle();
                        bundle.putString("form", form);
                        openActivityWithExtras(WebActivity.class, bundle);
                    }
                });
    }


    /**
     * Required by TextWatcher; only afterTextChanged does work.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateFactMoney(s);
    }

    /**
     * 更新实际打款金额
     *
     * @param s 输入的转账金额
     */
    private void updateFactMoney(Editable s) {
        String msg = s.toString().trim();
        // An empty field counts as 0, so clearing it disables Next instead of making parseDouble
        // throw.
        if (msg.equals("")) {
            msg = "0";
        }
        // "250" displays as "250.00"; the limit is inclusive, so 99 keeps Next disabled and 100
        // enables it.
        tvFactMoney.setText(msg + ".00");
        double money = Double.parseDouble(msg);
        if (money<100){
            tvNext.setEnabled(false);
        }else{
            tvNext.setEnabled(true);
        }
    }


    private void setupPayDialog(View view, Dialog dialog) {
        TextView tvmoney = view.findViewById(R.id.tv_pay_money);
        String pay_money = etMoney.getText().toString().trim();
        tvmoney.setText("¥" + pay_money);
        view.findViewById(R.id.tv_finsh).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            openActivityWithExtras(WithdrawalSucessActivity.class, bundle);
            dialog.dismiss();
            finish();
        });
        view.findViewById(R.id.iv_cancel).setOnClickListener(v -> dialog.dismiss());
    }

}
