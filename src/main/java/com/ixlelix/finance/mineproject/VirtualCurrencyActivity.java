/*
 * Shows the user's virtual coin counts and exchange rate, reloading them from the account API on
 * every onResume so the numbers are current whenever the screen returns. Two rows open the same
 * detail screen, told apart by the "type" extra.
 */
package com.ixlelix.finance.mineproject;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.VirtualCurrencyBean;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.view.TopBar;

public class VirtualCurrencyActivity extends BaseActivity {
    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.tv_keyong)
    TextView tvKeyong;
    @BindView(R.id.tv_yiyong)
    TextView tvYiyong;
    @BindView(R.id.tv_guoqi)
    TextView tvGuoqi;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.rate)
    TextView rate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_virtual;
    }

    @Override
    protected void initView() {
        topBar.setTitle(getResources().getString(R.string.coin));
    }

    private void loadData() {
        RxHelper.toObservable(ApiFactory.accountApi().getVirtualCoin())
                .subscribe(new ApiObserver<VirtualCurrencyBean>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(VirtualCurrencyBean bean) {
                        tvKeyong.setText(bean.availableCnt+"");//可用
                        tvYiyong.setText(bean.usedCnt+"");//已用
                        tvGuoqi.setText(bean.overdueCnt+"");//过期

                        // The server rate is inverted and truncated: 0.01 gives "1:100", 0.3 gives
                        // 3.33 and shows "1:3"; a rate of 0 gives Infinity, which casts to
                        // Integer.MAX_VALUE.
                        int inverseRate = (int) (1.0/bean.coinExchangeRate);
                        rate.setText("1:"+inverseRate);
                        // Addition runs left to right, so the three counts are summed before the
                        // empty string turns the result into text: 3, 2 and 1 show "6".
                        tvTotal.setText(bean.availableCnt+bean.usedCnt+bean.overdueCnt+"");
                    }
                });
    }

    @OnClick(R.id.rl1)
    public void getDetail() {
        Bundle bundle = new Bundle();
        // rl1 passes type "1" and rl2 passes type "0" under the same key to the same activity.
        bundle.putString("type", "1");
        openActivity(DetailUseVirtualCurrencyActivity.class, bundle);
    }

        @OnClick(R.id.rl2)
    public void getUse() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "0");
        openActivity(DetailUseVirtualCurrencyActivity.class,bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }
}
