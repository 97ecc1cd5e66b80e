/*
 * Withdrawal screen: it loads the user's bound bank cards and lets one be picked from a context
 * menu on tvChoose. It validates the amount, then asks for a payment password in a confirm dialog.
 * submitPayment posts the amount, the chosen card's agreementNo and a hash of the stored phone
 * plus password to withdrawApi. The shared state flows one way: the menu is built from bankList, a
 * selection fills agreementNo, and error codes 451 and 443 set codeType before requestPayForm
 * reads it.
 */
package com.ixlelix.finance.charge;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.WebActivity;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.BankApiBean;
import com.ixlelix.finance.bean.WebBean;
import com.ixlelix.finance.util2.CryptoUtils;
import com.ixlelix.finance.util2.PreferenceHelper;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RequestBodyBuilder;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.settings.RealNameAuthActivity;
import com.ixlelix.finance.view.PwdEditText;
import com.ixlelix.finance.view.TopBar;
import com.ixlelix.finance.view.MessageDialog;
import com.zyao89.view.zloading.Z_TYPE;
import com.zyao89.view.zloading.ZLoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 提现界面
 */
public class MoneyChargeActivity extends BaseActivity implements TextWatcher, View.OnClickListener {


    @BindView(R.id.topBar)
    TopBar topBar;

    @BindView(R.id.et_money)
    EditText etMoney;

    @BindView(R.id.tv_spare_money)
    TextView tvSpareMoney;

    @BindView(R.id.tv_next)
    TextView tvNext;

    @BindView(R.id.tv_choose)
    TextView tvChoose;

    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;

    @BindView(R.id.tv_fact_money)
    TextView tvFactMoney;

    /**
     * Balance from the sparemoney extra; the all-money button copies this text into the amount
     * field unchanged.
     */
    String spareMoney ;

    int codeType = 0;

    /**
     * Filled asynchronously by loadBankList; until it arrives, the card menu has no items.
     */
    List<BankApiBean> bankList = new ArrayList<>();
    /**
     * Stays null until a card is picked, which blocks the Next step.
     */
    private String agreementNo;
    private ZLoadingDialog loadingDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_money_charge;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("提现");
        spareMoney = getIntent().getStringExtra("sparemoney");
        tvSpareMoney.setText(spareMoney);

        tvNext.setOnClickListener(this);
        tvAllMoney.setOnClickListener(this);
        tvChoose.setOnClickListener(this);
        // Registering makes tvChoose.showContextMenu() call onCreateContextMenu, which rebuilds
        // the menu from bankList each time.
        registerForContextMenu(tvChoose);
        // Puts the cursor at the end of any preset text.
        etMoney.setSelection(etMoney.getText().length());
        etMoney.addTextChangedListener(this);

        loadBankList();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        for (int i = 0; i < bankList.size(); i++) {
            // The item id is the list index, which onContextItemSelected uses to find the card;
            // the title joins bankName and cardMask with no separator.
            menu.add(0, i, 0, bankList.get(i).bankName+bankList.get(i).cardMask);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        tvChoose.setText(item.getTitle());
        int id = item.getItemId();
        // The id is the bankList index assigned in onCreateContextMenu.
        agreementNo = bankList.get(id).agreementNo;
        return true;
    }

    private void loadBankList() {
        //查询绑卡
        RxHelper
                .applySchedulers(ApiFactory.bankApi().getBankCards())
                .subscribe(new ApiObserver<List<BankApiBean>>() {
                    @Override
                    public void onSuccess(List<BankApiBean> list) {
                        // Appends rather than replaces, so each call adds to the cards already
                        // listed.
                        bankList.addAll(list);
                    }
                });
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //点击全部提现
            case R.id.tv_all_money:
                etMoney.setText(spareMoney);
                // Moves the cursor past the inserted balance.
                etMoney.setSelection(etMoney.getText().length());
                break;

            case R.id.tv_next:
                // Rejects an empty field or one holding only dots before any parsing, then
                // anything under 100: "" and "." fail the first test, "99.9" fails the second, and
                // "100" passes.
                if (TextUtils.isEmpty(etMoney.getText().toString().trim().replace(".", "")) || Double.parseDouble(etMoney.getText().toString().trim()) < 100) {
                    toast("金额不符合规矩");
                    return;
                }
                //判断是否选择了银行
                if (TextUtils.isEmpty(agreementNo)) {
                    toast("请选择银行");
                    return;
                }

                Dialog dialog = new Dialog(this);
                View payView = View.inflate(this, R.layout.pay_money_sure, null);
                dialog.setContentView(payView);
                // The dialog's buttons are wired before it is shown; payment starts only from its
                // confirm button.
                setupPayDialog(payView, dialog);
                dialog.show();
                break;
            case R.id.tv_choose:
                tvChoose.showContextMenu();
                break;
            default:
                break;
        }
    }

    private void checkRealName() {
        String amount = etMoney.getText().toString().trim();
        RequestBody body = new RequestBodyBuilder().put("amount", amount).toJsonBody();
        RxHelper
                .applySchedulers(ApiFactory
                        .accountApi()
                        .withdraw(body))
                .subscribe(new ApiObserver<WebBean>() {
                    @Override
                    public void onApiError(int code, String message) {
                        if (code == 1) {
                            new MessageDialog(MoneyChargeActivity.this)
                                    .setMessage("提现前请先实名")
                                    .insertButton("取消", null)
                                    .addButton("去实名绑卡",v -> openActivity(RealNameAuthActivity.class));
                        }
                    }

                    @Override
                    public void onSuccess(WebBean bean) {
                        String form = bean.form;//表单
                        Bundle bundle = new Bundle();
                        bundle.putString("form", form);
                        openActivityWithExtras(WebActivity.class, bundle);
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
        // Mirrors the raw input as the actual amount, showing "0.00" for an empty field.
        tvFactMoney.setText(TextUtils.isEmpty(s) ? "0.00" : s);
    }


    private void setupPayDialog(View view, Dialog dialog) {
        TextView tvmoney = view.findViewById(R.id.tv_pay_money);
        String pay_money = etMoney.getText().toString().trim();
        tvmoney.setText("￥" + pay_money);
        PwdEditText pwd = view.findViewById(R.id.pet_pwd);
        // The password is read when the button is tapped, not when the dialog is built.
        view.findViewById(R.id.tv_finsh).setOnClickListener(v -> submitPayment(pwd.getText().toString().trim(), dialog));
        view.findViewById(R.id.iv_cancel).setOnClickListener(v -> dialog.dismiss());
    }

    private void submitPayment(final String pwd, final Dialog dialog) {
        // A new loading dialog is made per submission and kept in the field so both callbacks can
        // dismiss it.
        loadingDialog = new ZLoadingDialog(MoneyChargeActivity.this);

        loadingDialog
                .setLoadingBuilder(Z_TYPE.CIRCLE_CLOCK)
                .setLoadingColor(Color.parseColor("#ffa400"))
                .setHintText("正在付款,请稍后")
                .setHintTextSize(16.0F)
                .setHintTextColor(Color.GRAY)
                .show();


        String amount = etMoney.getText().toString().trim();
        String phone = PreferenceHelper.getInstance(this).getString("phone");
        // The typed password is not sent: payPwd carries CryptoUtils.md5 of the phone saved in
        // preferences followed by the entered password.
        String md5 = CryptoUtils.md5(phone + pwd);
        RequestBody body = new RequestBodyBuilder()
                .put("amount", amount)
                .put("agreementNo", agreementNo)
                .put("payPwd", md5)
                .toJsonBody();

        RxHelper.applySchedulers(ApiFactory.accountApi().withdrawApi(body)).subscribe(new ApiObserver<Void>() {
            // Closes both the confirm dialog and the loading dialog, then passes type 1 to
            // WithdrawalSucessActivity and finishes.
            @Override
            public void onSuccess(Void aVoid) {
                dialog.dismiss();
                loadingDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                openActivityWithExtras(WithdrawalSucessActivity.class, bundle);
                finish();
            }

            @Override
            public void onApiError(int code, String message) {
                // Only the loading dialog closes on error, so the password dialog stays up for
                // another try; codes other than 4, 451 and 443 get no further handling.
                loadingDialog.dismiss();
                if (code == 4) {
                    new MessageDialog(MoneyChargeActivity.this)
                            .setMessage("充值前请先实名绑卡")
                            .insertButton("取消", null)
                            .addButton("去实名绑卡",v -> openActivity(RealNameAuthActivity.class));
                } else if (code == 451) {
                    // codeType must be set before requestPayForm, which reads it as the page type:
                    // 3 for 451, 4 for 443.
                    codeType = 3;
                    requestPayForm();
                } else if (code == 443) {
                    codeType = 4;
                    requestPayForm();
                }
            }
        });
    }



    /**
     * Opens the form page in WebActivity without finishing, so Back returns to this screen.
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
}
