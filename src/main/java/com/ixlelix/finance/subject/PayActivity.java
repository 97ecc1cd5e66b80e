/*
 * Investment payment screen for one product whose name, rate, term, repayment style, remaining
 * quota and id arrive as intent extras. Editing the amount rechecks it against the remaining
 * quota, the account balance and the multiple of 100, then recomputes expected profit and the
 * virtual-coin deduction. A red envelope picked from a bottom sheet and the coin deduction exclude
 * each other. The pay button needs the asynchronously loaded ProductCheck, then opens a password
 * dialog whose confirm sends the tender request with either a redpackId or a coin count.
 */
package com.ixlelix.finance.subject;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.WebActivity;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.AgreementBean;
import com.ixlelix.finance.bean.ProductCheck;
import com.ixlelix.finance.bean.RedenvelopeBean;
import com.ixlelix.finance.charge.ChargeActivity;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RequestBodyBuilder;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.settings.RealNameAuthActivity;
import com.ixlelix.finance.util2.CryptoUtils;
import com.ixlelix.finance.util2.MoneyUtils;
import com.ixlelix.finance.util2.PreferenceHelper;
import com.ixlelix.finance.view.PwdEditText;
import com.ixlelix.finance.view.TopBar;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.List;

/**
 * 支付页面
 */
public class PayActivity extends BaseActivity implements TextWatcher {


    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.product_name)
    TextView name;
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.annualized_return)
    TextView lilv;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.shouyi)
    TextView shouYi;
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.rl_pay)
    RelativeLayout rlPay;
    @BindView(R.id.coin)
    TextView coin;
    @BindView(R.id.iv_open)
    ImageView ivOpen;
    @BindView(R.id.btn)
    TextView btn;
    @BindView(R.id.yue)
    TextView yue;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    private String borrowId;
    double rate;
    String expectedProfit;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    String time;
    int repayStyle;
    boolean useCoin;//是否使用虚拟币
    private String agreementUrl;


    /**
     * Read from the "leftAmount" extra; it caps investAmount in afterTextChanged and is also the
     * figure shown after the "余额" label.
     */
    private double leftAmount;//剩余可投

    /**
     * Null means no envelope. It is cleared when coins are switched on, when the amount falls
     * below its tenderAmount, or when "不使用红包" is chosen, so it is never sent together with a coin
     * count.
     */
    private RedenvelopeBean selectedRedenvelope;//选择的红包

    @Override
    protected void setupViews() {
        String name = getIntent().getStringExtra("name");
        rate = getIntent().getDoubleExtra("rate",0.00d);
        // time has no default and is parsed with Integer.parseInt on every amount edit, so it must
        // hold a whole number of months.
        time = getIntent().getStringExtra("time");
        repayStyle = getIntent().getIntExtra("style",0);
        leftAmount = getIntent().getDoubleExtra("leftAmount",0d);
        borrowId = getIntent().getStringExtra("borrowId");

        this.name.setText(name);
        lilv.setText(rate+"%");
        duration.setText(time+"个月");
        topBar.setTitle(getString(R.string.pay));

        amount.addTextChangedListener(this);

        tvChoose.setOnClickListener(v -> showBottomSheet());
        // Started without waiting; productCheck stays null until the response arrives, and
        // onPayClick and the balance and coin steps in afterTextChanged check for that.
        loadProductCheck();

        // Toggles coin use. Switching it on first drops any selected envelope so the two discounts
        // are never combined; switching it off only hides the coin row.
        ivOpen.setOnClickListener(v -> {
            if(useCoin){
                useCoin = false;
                ivOpen.setImageResource(R.drawable.close);
                rlPay.setVisibility(View.GONE);
            }else {

                if(selectedRedenvelope != null){
                    selectedRedenvelope = null;
                    tvChoose.setText("不使用红包");
                }

                ivOpen.setImageResource(R.drawable.open);
                rlPay.setVisibility(View.VISIBLE);
                useCoin = true;
            }
        });


        yue.setText("余额  " + leftAmount);

        loadAgreement();
    }


    BottomSheetDialog bottomSheetDialog;
    View bottomSheetView;
    RecyclerView recyclerView;
    RedenvelopeAdapter redenvelopeAdapter;
    ImageView emptyIcon;
    TextView emptyText;
    /**
     * 选择红包弹出
     */
    private void showBottomSheet(){
        // The amount must be entered first because it is sent to getRedEnvelopes with the request.
        if(TextUtils.isEmpty(amount.getText().toString().trim())){
            toast("请先输入金额");
            return;
        }
        // The dialog and its view are built once and reused; on later openings the view is first
        // detached from the parent it got last time, since a View can have only one parent and
        // setContentView would otherwise fail.
        if(bottomSheetDialog == null){
            bottomSheetDialog =new BottomSheetDialog(this);
            initBottomSheet();
        }else {
            ((ViewGroup)bottomSheetView.getParent()).removeView(bottomSheetView);
        }

        bottomSheetDialog.setCancelable(true);
        // Back closes the sheet but touches outside it do not; otherwise it closes through the
        // buttons set up in initBottomSheet.
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetDialog.show();

        loadRedenvelopes(amount.getText().toString().trim());
    }


    /**
     *
     * 加载可拥有的红包
     */

    private void loadRedenvelopes(String amountUse){

        RxHelper.toObservable(ApiFactory.accountApi().getRedEnvelopes("1000","0",amountUse))
                .subscribe(new ApiObserver<List<RedenvelopeBean>>() {
                    @Override
                    public void onSuccess(List<RedenvelopeBean> list) {
                        // An empty list shows the empty icon and text and hides the list; a
                        // non-empty one is handed to the adapter and shown.
                        if(list.size() == 0){
                            emptyText.setVisibility(View.VISIBLE);
                            emptyIcon.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }else {
                            emptyText.setVisibility(View.GONE);
                            emptyIcon.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            redenvelopeAdapter.setData(list);
                        }
                    }
                });
    }


    /**
     * 加载协议说明
     */

    private void loadAgreement(){
        RxHelper.toObservable(ApiFactory.userApi().getAgreement())
                .subscribe(new ApiObserver<AgreementBean>() {
                    @Override
                    public void onSuccess(AgreementBean bean) {
                        // Read by onProtocolClick; stays null until this response arrives.
                        agreementUrl = bean.tenderAgreement;
                    }
                });
    }

    //用户的投资信息
    ProductCheck productCheck;

    /**
     * 加载用户的投资信息
     */

    private void loadProductCheck(){
        RxHelper.toObservable(ApiFactory.productApi().getTenderConfig())
                .subscribe(new ApiObserver<ProductCheck>() {
                    @Override
                    public void onSuccess(ProductCheck bean) {
                        productCheck =  bean;
                    }
                });
    }


    /**
     * 检查开户状态与投资金额
     * realStatus  0：用户未开户
     */

    @OnClick(R.id.btn)
    public void onPayClick(){
        // ProductCheck comes from the request started in setupViews; a press before it returns
        // only shows a toast.
        if(productCheck == null){
            toast("未获取到账户信息,请稍后再试");
            return;
        }
        // realStatus 0 sends the user to real-name authentication instead of paying.
        if(productCheck.realStatus == 0){
            toast("你还未开户,请先开户");
            startActivity(RealNameAuthActivity.class);
        }else {
            // A blank amount gives investAmount 0, which passes every check in afterTextChanged
            // and leaves the button enabled, so that case is stopped here.
            if(investAmount == 0){
                toast("请先输入金额");
                return;
            }
            showPayDialog();
        }
    }

    /**
     * 服务协议详情
     */

    @OnClick(R.id.protocol)
    public void onProtocolClick(){
        Bundle bundle = new Bundle();
        // agreementUrl is filled by loadAgreement and is still null if its response has not
        // arrived.
        bundle.putString("url",agreementUrl);
        startActivity(WebActivity.class,bundle);
    }



    Dialog payDialog;

    @SuppressLint("SetTextI18n")
    public void showPayDialog() {
        // A new Dialog is made on every call and kept in payDialog so submitInvestment's success
        // handler can dismiss it.
        payDialog = new Dialog(this);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.view_pay ,null,false);
        TextView tv_pay_money =  dialogView.findViewById(R.id.tv_pay_money);

        ImageView iv_cancel = dialogView.findViewById(R.id.iv_cancel);

        iv_cancel.setOnClickListener(v->{
            payDialog.dismiss();
        });

        PwdEditText pet_pwd = dialogView.findViewById(R.id.pet_pwd);
        TextView tv_finsh = dialogView.findViewById(R.id.tv_finsh);

        //设置edittext 弹出键盘
        showKeyboard(pet_pwd);

        // With coins off the shown sum is the amount minus the envelope's amount, or minus 0 when
        // none is chosen; with coins on it is the amount minus coinDeduction. E.g. 1000 with a 20
        // envelope shows ¥980.0, and 1000 with a 15.0 coin deduction shows ¥985.0.
        if(!useCoin)
            tv_pay_money.setText("¥"+(Double.parseDouble(amount.getText().toString().trim()) - (selectedRedenvelope == null? 0 : selectedRedenvelope.amount)));
        else
            tv_pay_money.setText("¥"+(Double.parseDouble(amount.getText().toString().trim()) - coinDeduction));


        payDialog.setContentView(dialogView);
        payDialog.show();

        tv_finsh.setOnClickListener(v-> {
            // The password is passed as typed; submitInvestment hashes it before sending.
            submitInvestment(pet_pwd.getText().toString().trim());
        });
    }

    /**
     * 显示输入键盘
     */

    private void showKeyboard(PwdEditText pwdEditText){
        // Posted so it runs on a later pass of the main loop, after payDialog.show() below has put
        // the field on screen.
        pwdEditText.post(() -> {
            InputMethodManager imm = (InputMethodManager) pwdEditText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(pwdEditText, 10);
        });
    }

    /**
     * 投资信息
     */
    ZLoadingDialog loadingDialog;
    private void submitInvestment(String password ){
        loadingDialog = new ZLoadingDialog(this);

        loadingDialog.setLoadingBuilder(Z_TYPE.CIRCLE_CLOCK)
                .setLoadingColor(Color.parseColor("#ffa400"))
                .setHintText("正在付款,请稍后")
                .setHintTextSize(16.0F)
                .setHintTextColor(Color.GRAY)
                .show();

        // payPwd is the md5 of the stored "phone" preference followed by the password, not the
        // password itself.
        String md5 = CryptoUtils.md5(PreferenceHelper.getInstance(this).getString("phone") + password);

        RequestBodyBuilder builder = new RequestBodyBuilder()
                .put("borrowId",borrowId)
                .put("amount",amount.getText().toString().trim())
                .put("payPwd",md5);
        
        // Exactly one discount is sent: without coins the envelope id (an empty string when none)
        // plus coinCnt "0"; with coins only coinCnt, and no redpackId key at all.
        if(!useCoin){
            builder.put("redpackId",selectedRedenvelope == null ? "":selectedRedenvelope.redpackId);
            builder.put("coinCnt","0");
        }else {
            builder.put("coinCnt",coinCount);
        }


        RxHelper.toObservable(ApiFactory.accountApi().tender(builder.toJsonBody()))
                .subscribe(new ApiObserver<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        // On success both dialogs close and the activity finishes; on an API error
                        // only the loading dialog closes, so the password dialog stays open for
                        // another try.
                        toast("投资成功");
                        payDialog.dismiss();
                        loadingDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onApiError(int errorCode, String msg) {
                        loadingDialog.dismiss();
                        toast(msg);
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    //投资金额
    int investAmount;
    int coinCount;//需要使用的虚拟币使用量
    double coinDeduction;//虚拟币的兑换值
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A blank field counts as 0; decimals are cut off by the int cast, so "250.9" becomes 250
        // and then fails the multiple-of-100 check.
        investAmount = (int) Double.parseDouble(TextUtils.isEmpty(s.toString().trim())?"0":s.toString());

        // The checks run in a fixed order and each returns early with the button disabled:
        // remaining quota, then account balance (which also opens ChargeActivity), then the
        // multiple of 100. Profit, envelope and coin figures update only when all pass.
        if(investAmount > leftAmount){
            toast("投资金额大于剩余可投金额");
            btn.setEnabled(false);
            return;
        }

        //判断可用余额是否充足
        if(productCheck != null && productCheck.amount < investAmount){
            toast("账户余额不足");
            btn.setEnabled(false);
            startActivity(ChargeActivity.class);
            return;
        }

        if(investAmount % 100 != 0){
            toast("投资金额必须是100的整数倍");
            btn.setEnabled(false);
            return;
        }


        btn.setEnabled(true);
        // repayStyle 1 to 3 selects a formula, and any other value falls to simpleInterestTotal;
        // this numbering is one higher than the 0 to 3 menu ids CalculateActivity uses for the
        // same MoneyUtils calls. The rate extra is a percentage, hence the division by 100.
        if(repayStyle==1) {
            expectedProfit = MoneyUtils.totalInterestMonthly(investAmount,rate/100,Integer.parseInt(time));
        }else if (repayStyle==2){
            expectedProfit = MoneyUtils.simpleInterest(investAmount,rate/100,Integer.parseInt(time));
        }else if (repayStyle ==3 ){
            expectedProfit = MoneyUtils.simpleInterestPeriod(investAmount,rate/100,Integer.parseInt(time));
        }else {
            expectedProfit = MoneyUtils.simpleInterestTotal(investAmount,rate/100,Integer.parseInt(time));
        }


        // The virtual-coin figure shown is investAmount itself, one per unit invested.
        shouYi.setText("预计收益人民币" + expectedProfit + "元 虚拟币 " + investAmount + "个");
        btn.setEnabled(true);

        //判断当前选择的红包还可不可以继续使用
        if (selectedRedenvelope !=null && investAmount < selectedRedenvelope.tenderAmount){
            selectedRedenvelope = null;
            tvChoose.setText("不使用红包");
        }

        if(productCheck!=null){
            // Coins used are investAmount times coinTenderDeductRate, truncated and capped at the
            // coins held, then priced at coinExchangeRate. E.g. 1000 at a rate of 0.05 gives 50,
            // capped to 30 if only 30 are held, and 30 at an exchange rate of 0.5 gives a 15.0
            // deduction.
            coinCount = (int)(investAmount * productCheck.coinTenderDeductRate);
            if(coinCount > productCheck.coin)
                coinCount = productCheck.coin;
            coinDeduction = coinCount * productCheck.coinExchangeRate;

            coin.setText( coinCount+ "个虚拟币抵扣" + coinDeduction + "元");
        }
    }


    /**
     * Builds the sheet's view on showBottomSheet's first call. Tapping an envelope selects it,
     * switches coins off and hides the coin row, keeping the two discounts exclusive.
     */
    private  void initBottomSheet(){

        bottomSheetView = LayoutInflater.from(this).inflate(R.layout.pay_bottom,null);
        recyclerView = bottomSheetView.findViewById(R.id.recyclerView);
        emptyIcon = bottomSheetView.findViewById(R.id.iv);
        emptyText = bottomSheetView.findViewById(R.id.tv);
        redenvelopeAdapter = new RedenvelopeAdapter(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(redenvelopeAdapter);

        // Closes the sheet and keeps whatever envelope is currently selected.
        bottomSheetView.findViewById(R.id.tv_finish).setOnClickListener(v-> bottomSheetDialog.dismiss());
        bottomSheetView.findViewById(R.id.tv_nouse).setOnClickListener(v -> {
            tvChoose.setText("不使用红包");
            bottomSheetDialog.dismiss();
            selectedRedenvelope = null;
        });


        redenvelopeAdapter.setOnRVItemClickListener((parent, itemView, position) -> {
            selectedRedenvelope = redenvelopeAdapter.getData().get(position);
            tvChoose.setText("抵扣"+selectedRedenvelope.amount+"元");
            useCoin = false;
            ivOpen.setImageResource(R.drawable.close);
            rlPay.setVisibility(View.GONE);
            bottomSheetDialog.dismiss();
        });
    }
}
