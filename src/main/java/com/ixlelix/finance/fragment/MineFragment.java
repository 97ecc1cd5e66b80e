/*
 * Shows the account page: a logged-in or logged-out panel, three amount figures that can be
 * masked, and a set of entries that open other screens. The amounts are fetched from the account
 * API on every resume and on pull-to-refresh, cached in fields, and written to the views only
 * while they are not masked. The masked flag lives in moneyHidden and is persisted under
 * EYE_CLOSE, so it survives restarts. refreshAmountDisplay reads the flag at setup and
 * toggleAmountDisplay flips it. initData uses the bound views directly, so they must already be
 * bound when it runs.
 */
package com.ixlelix.finance.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.ixlelix.finance.Application;
import com.ixlelix.finance.BaseFragment;
import com.ixlelix.finance.MainActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.WebActivity;
import com.ixlelix.finance.WebsActivity;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.account.LoginActivity;
import com.ixlelix.finance.account.RegisterActivity;
import com.ixlelix.finance.bean.AccountMoney;
import com.ixlelix.finance.charge.ChargeActivity;
import com.ixlelix.finance.charge.MoneyChargeActivity;
import com.ixlelix.finance.util2.PreferenceHelper;
import com.ixlelix.finance.mineproject.AmountMoneyActivity;
import com.ixlelix.finance.mineproject.InvestmentRecordDetailActivity;
import com.ixlelix.finance.mineproject.MessageCenterActivity;
import com.ixlelix.finance.mineproject.MoneyflowingwaterActivity;
import com.ixlelix.finance.mineproject.MyIconeActivity;
import com.ixlelix.finance.mineproject.TenderActivity;
import com.ixlelix.finance.mineproject.VirtualCurrencyActivity;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.settings.SettingsActivity;

public class MineFragment extends BaseFragment implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Preference key whose boolean value is true while the amounts are masked with "***".
     */
    private static final String EYE_CLOSE = "is_show_money";
    /**
     * Last values from loadAccountMoney, starting at 0.0. balance is also passed as text to the
     * charge and withdraw screens.
     */
    private double balance, total, totalProfit;
    @BindView(R.id.refreshLayout) BGARefreshLayout refreshLayout;
    @BindView(R.id.questionnaire) ImageView question;// 风险测评
    @BindView(R.id.view_un_login) View unLoginView;//未登录布局
    @BindView(R.id.view_login) View loginView;//已登录布局
    @BindView(R.id.amount_title) TextView amountTitle;//账户总额
    @BindView(R.id.amount) TextView amount;//账户总额
    @BindView(R.id.income_yesterday) TextView incomeYesterday;//昨收益
    @BindView(R.id.income_total) TextView incomeTotal;//累积收益
    @BindView(R.id.my_income) TextView myIncome;//我的收益
    @BindView(R.id.amount_history) TextView amountHistory;//资金流水
    @BindView(R.id.investment_history) TextView investmentHistory;//投资记录
    @BindView(R.id.charge) TextView charge;//充值
    @BindView(R.id.withdraw) TextView withDraw;//提现
    @BindView(R.id.borrow) TextView borrow;//借款人后台
    @BindView(R.id.auto_bid) TextView autoBid;//自动投标
    @BindView(R.id.redbag) TextView redbag;//红包
    @BindView(R.id.investment) TextView investment;//立即投资
    @BindView(R.id.amount_info) TextView amountInfo;//我的账户
    @BindView(R.id.coin) TextView coin;//我的代金卷
    @BindView(R.id.msg) TextView msg;//我的消息
    @BindView(R.id.assessment) TextView assessment;//风险测评
    @BindView(R.id.help) TextView help;//帮助中心
    @BindView(R.id.setting) TextView setting;//设置
    @BindView(R.id.login) TextView login;
    @BindView(R.id.register) TextView register;
    /**
     * In-memory copy of the EYE_CLOSE preference; loadAccountMoney checks it before writing
     * figures to the views.
     */
    boolean moneyHidden = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initData() {
        // The login and register buttons are not listed here; they are wired through @OnClick in
        // the binding class.
        question.setOnClickListener(this);
        amountTitle.setOnClickListener(this);
        borrow.setOnClickListener(this);
        charge.setOnClickListener(this);
        withDraw.setOnClickListener(this);
        amountHistory.setOnClickListener(this);
        myIncome.setOnClickListener(this);
        autoBid.setOnClickListener(this);
        investment.setOnClickListener(this);
        investmentHistory.setOnClickListener(this);
        amountInfo.setOnClickListener(this);
        coin.setOnClickListener(this);
        setting.setOnClickListener(this);
        msg.setOnClickListener(this);
        assessment.setOnClickListener(this);
        help.setOnClickListener(this);
        redbag.setOnClickListener(this);

        //按保存的状态显示金额
        refreshAmountDisplay();

        refreshLayout.setPullDownRefreshEnable(true);
        // The true argument lets the refresh header offer loading more, but
        // onBGARefreshLayoutBeginLoadingMore returns false, so only pull-down refresh does
        // anything.
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getContext(), true));
        refreshLayout.setDelegate(this);
    }

    /**
     * When unmasked it shows the placeholders "0", "0元" and "0", and the real figures arrive later
     * from loadAccountMoney. The unmasked branch also writes false back, which stores an explicit
     * value when the key has never been set.
     */
    private void refreshAmountDisplay() {
        moneyHidden = PreferenceHelper.getInstance(getContext()).getBoolean(EYE_CLOSE);
        if (moneyHidden) {
            Drawable visible = getResources().getDrawable(R.drawable.eye_open);
            // setCompoundDrawables draws a drawable only within its bounds, so without setBounds
            // the eye icon would have zero size.
            visible.setBounds(0, 0, visible.getMinimumWidth(), visible.getMinimumHeight());
            amountTitle.setCompoundDrawables(null, null, visible, null);
            incomeYesterday.setText("***");
            incomeTotal.setText("***");
            amount.setText("***");
        } else {
            Drawable gone = getResources().getDrawable(R.drawable.eye_close);
            gone.setBounds(0, 0, gone.getMinimumWidth(), gone.getMinimumHeight());
            amountTitle.setCompoundDrawables(null, null, gone, null);
            incomeYesterday.setText("0");
            incomeTotal.setText("0元");
            amount.setText(0 + "");
            moneyHidden = false;
            PreferenceHelper.getInstance(getContext()).putBoolean(EYE_CLOSE, moneyHidden);
        }
    }

    @Override
    public void onClick(View v) {
        // Most entries open their screen only when Application.isLogin() is true; otherwise they
        // show a toast and open LoginActivity. The questionnaire and borrow entries do nothing,
        // and help needs no login.
        switch (v.getId()) {
            case R.id.questionnaire:
                //风险测评
                break;
            case R.id.amount_history:
                //资金流水
                if (Application.isLogin()) {
                    startActivity(MoneyflowingwaterActivity.class);
                } else {
                    showToast(R.string.login_first);
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.my_income:
                //我的收益
                if (Application.isLogin()) {
                    startActivity(MyIconeActivity.class);
                } else {
                    showToast(R.string.login_first);
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.borrow:
                //借款人
                break;
            case R.id.amount_title:
                //显示金额
                toggleAmountDisplay();
                break;
            case R.id.investment:
                //立即投资
                MainActivity act = (MainActivity) getActivity();
                act.showFinancePage();
                break;
            case R.id.help:
                //帮助中心
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://m.finance.example/financial/user/help");
                startActivity(WebActivity.class, bundle);
                break;
            case R.id.redbag:
                //我的红包
                if (Application.isLogin()) {
                    bundle = new Bundle();
                    // The session id is appended as a query parameter so the web page can identify
                    // the user.
                    bundle.putString("url", "https://m.finance.example/financial/user/ticket?sid=" + Application.getSid());
                    startActivity(WebsActivity.class, bundle);
                } else {
                    showToast("请先登录");
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.assessment:
                //风险测评
                if (Application.isLogin()) {
                    String url = "https://m.finance.example/financial/user/riskresult?sid=" + Application.getSid();
                    bundle = new Bundle();
                    bundle.putString("url", url);
                    startActivity(WebActivity.class, bundle);
                } else {
                    showToast(R.string.login_first);
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.setting:
                if (Application.isLogin()) {
                    startActivity(SettingsActivity.class);
                } else {
                    showToast(R.string.login_first);
                    startActivity(LoginActivity.class);
                }
                //设置
                break;
            case R.id.msg:
                //消息中心
                if (Application.isLogin()) {
                    startActivity(MessageCenterActivity.class);
                } else {
                    showToast(R.string.login_first);
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.coin:
                //虚拟币
                if (Application.isLogin()) {
                    //代金券
                    startActivity(VirtualCurrencyActivity.class);
                } else {
                    showToast(R.string.login_first);
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.amount_info:
                //账户详情
                if (Application.isLogin()) {
                    startActivity(AmountMoneyActivity.class);
                } else {
                    showToast(R.string.login_first);
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.investment_history:
                //我的投资记录
                if (Application.isLogin()) {
                    startActivity(InvestmentRecordDetailActivity.class);
                } else {
                    showToast(R.string.login_first);
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.auto_bid:
                //自动投标
                if (Application.isLogin()) {
                    startActivity(TenderActivity.class);
                } else {
                    showToast(R.string.login_first);
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.withdraw:
                //提现
                if (Application.isLogin()) {
                    bundle = new Bundle();
                    // The balance is sent as its double text form, for example 1234.5 becomes
                    // "1234.5". If no load has succeeded yet, the text is "0.0".
                    bundle.putString("sparemoney", balance + "");
                    startActivity(MoneyChargeActivity.class, bundle);
                } else {
                    showToast(R.string.login_first);
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.charge:
                //充值
                if (Application.isLogin()) {
                    bundle = new Bundle();
                    bundle.putString("sparemoney", balance + "");
                    startActivity(ChargeActivity.class, bundle);

                } else {
                    showToast(R.string.login_first);
                    startActivity(LoginActivity.class);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Flips moneyHidden and persists it right away. Unmasking writes the cached figures, for
     * example a balance of 0.0 shows "0.0", instead of waiting for a new request. incomeYesterday
     * is filled from balance in both this method and loadAccountMoney.
     */
    private void toggleAmountDisplay() {
        if (!moneyHidden) {
            Drawable visible = getResources().getDrawable(R.drawable.eye_open);
            visible.setBounds(0, 0, visible.getMinimumWidth(), visible.getMinimumHeight());
            amountTitle.setCompoundDrawables(null, null, visible, null);
            incomeYesterday.setText("***");
            incomeTotal.setText("***");
            amount.setText("***");
            // Negating false here always yields true, so the stored flag becomes true.
            moneyHidden = !moneyHidden;
            PreferenceHelper.getInstance(getContext()).putBoolean(EYE_CLOSE, moneyHidden);
        } else {
            Drawable gone = getResources().getDrawable(R.drawable.eye_close);
            gone.setBounds(0, 0, gone.getMinimumWidth(), gone.getMinimumHeight());
            amountTitle.setCompoundDrawables(null, null, gone, null);
            incomeYesterday.setText(balance + "");
            incomeTotal.setText(totalProfit + "");
            amount.setText(total + "");
            moneyHidden = false;
            PreferenceHelper.getInstance(getContext()).putBoolean(EYE_CLOSE, moneyHidden);
        }
    }

    /**
     * refreshLayout.endRefreshing() is called on the success, the error and the failed-request paths, so every
     * request, pass or fail, reaches the same layout call.
     */
    private void loadAccountMoney() {
        RxHelper.toObservable(ApiFactory.accountApi().getAccountInfo()).subscribe(new ApiObserver<AccountMoney>() {
            @Override
            public void onSuccess(AccountMoney data) {
                refreshLayout.endRefreshing();
                // The cached fields are updated even while masked, so a later toggleAmountDisplay
                // shows these fresh figures.
                balance = data.balance;
                total = data.total;
                totalProfit = data.totalProfit;
                // While masked, the views keep "***" and only the fields change.
                if (moneyHidden) return;
                incomeYesterday.setText(balance + "");
                incomeTotal.setText(totalProfit + "");
                amount.setText(total + "");
            }

            @Override
            public void onApiError(int code, String msg) {
                refreshLayout.endRefreshing();
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.endRefreshing();
            }
        });
    }

    /**
     * Bound to the login button by the binding class through a debouncing click listener.
     */
    @OnClick(R.id.login) public void goLogin() {
        //登录
        startActivity(LoginActivity.class);
    }

    /**
     * Bound to the register button the same way as goLogin.
     */
    @OnClick(R.id.register) public void goRegister() {
        //注册
        startActivity(RegisterActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from LoginActivity switches the panels and reloads
        // the figures without a manual refresh.
        updateLoginState();
        loadAccountMoney();
    }

    /**
     * Exactly one of the two panels is visible, chosen by the current login state.
     */
    private void updateLoginState() {
        if (Application.isLogin()) {
            loginView.setVisibility(View.VISIBLE);
            unLoginView.setVisibility(View.GONE);
        } else {
            loginView.setVisibility(View.GONE);
            unLoginView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The pull-down refresh runs the same two steps as onResume; the refresh header stops when
     * loadAccountMoney's callback calls endRefreshing.
     */
    @Override public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        updateLoginState();
        loadAccountMoney();
    }

    @Override public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines every load-more request, so only pull-down refresh is
        // supported.
        return false;
    }
}
