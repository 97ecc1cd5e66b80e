/*
 * Shows the user's fund summary, fetched from the account API every time the screen resumes, and
 * offers two actions that pass the balance currently on screen to other screens. initView sets the
 * title and turns the account line into a dialog trigger. onResume calls loadAccount, whose
 * success callback fills seven text views. Both click handlers read tvBalance back as trimmed text
 * and send it under the key "sparemoney", so a click before the first response arrives passes
 * whatever text the layout started with.
 */
package com.ixlelix.finance.mineproject;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.ChargeBen;
import com.ixlelix.finance.charge.ChargeActivity;
import com.ixlelix.finance.charge.MoneyChargeActivity;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.view.TopBar;

public class AmountMoneyActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_yishou)
    TextView tvYishou;
    @BindView(R.id.tv_insert)
    TextView tvInsert;
    @BindView(R.id.tv_daishou)
    TextView tvDaishou;
    @BindView(R.id.tv_daishou_insert)
    TextView tvDaishouInsert;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_layout;
    }

    @Override
    protected void initView() {
        topBar.setTitle(R.string.account_money);
        // Each tap inflates a fresh money_dialog, so no dialog view is kept between taps; its
        // cancel button closes it through hideDialog, the counterpart of showDialog.
        tvAccount.setOnClickListener(view -> {
            View dialogView = View.inflate(this, R.layout.money_dialog, null);
            dialogView.findViewById(R.id.cancel).setOnClickListener(v -> hideDialog());
            showDialog(dialogView);
        });
    }

    private void loadAccount() {
        // Only onSuccess is overridden here, so on a failed call this class writes nothing to the
        // views and the previous figures stay visible.
        RxHelper.applySchedulers(ApiFactory.accountApi().getFunds()).subscribe(new ApiObserver<ChargeBen>() {
            @Override
            public void onSuccess(ChargeBen response) {
                tvAccount.setText(response.total);
                tvBalance.setText(response.balance);
                tvTotal.setText(response.totalInvestmentAmount);
                tvYishou.setText(response.receivedCapital);
                tvInsert.setText(response.receivedInterest);
                tvDaishou.setText(response.waitCapital);
                tvDaishouInsert.setText(response.waitInterest);
            }
        });
    }


    @OnClick(R.id.tv_top_up)
    public void topClick() {
        Bundle bundle=new Bundle();
        // Both actions send the same key with the same value, so ChargeActivity and
        // MoneyChargeActivity read the balance the same way.
        bundle.putString("sparemoney",tvBalance.getText().toString().trim());
        openActivity(ChargeActivity.class,bundle);
    }


    @OnClick(R.id.tv_pay)
    public void onPay() {
        Bundle bundle=new Bundle();
        bundle.putString("sparemoney",tvBalance.getText().toString().trim());
        openActivity(MoneyChargeActivity.class,bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the load sits in onResume, the figures are fetched again whenever the user comes
        // back from the top-up or pay screen, as well as on first display.
        loadAccount();
    }
}
