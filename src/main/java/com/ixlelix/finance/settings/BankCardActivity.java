/*
 * Lets the user pick a bank from a bottom-sheet wheel and bind a card number and phone to that
 * bank. initView starts loadBankList, which fills bankList asynchronously. showBankPicker and
 * BankAdapter both read that same list, and the picker's confirm button writes bankCode. The
 * next-button handler needs bankCode before it sends the bind request. On a successful bind, the
 * phone number is passed on to BiandCardSucessActivity.
 */
package com.ixlelix.finance.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.wx.wheelview.adapter.BaseWheelAdapter;
import com.wx.wheelview.widget.WheelView;
import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.BankBean;
import com.ixlelix.finance.bean.BindCardSucess;
import com.ixlelix.finance.charge.BiandCardSucessActivity;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RequestBodyBuilder;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.view.TopBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public class BankCardActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.iv_choose)
    ImageView ivChoose;
    /**
     * The wheel, the adapter and the confirm handler all share this list. It stays empty until the
     * bank-list request succeeds, and loadBankList only appends to it, so each call adds the whole
     * result again.
     */
    private List<BankBean.ListBean> bankList = new ArrayList<>();
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.iv)
    ImageView ivPicked;
    @BindView(R.id.tv_next)
    TextView tvNext;

    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.et_bank_number)
    EditText etBankNumber;

    /**
     * Only the picker's confirm button sets this. While it is null, the next button refuses to
     * submit.
     */
    private String bankCode;
    private BankAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card;
    }

    @Override
    protected void initView() {
        topBar.setTitle("绑定银行卡");
        adapter = new BankAdapter();
        loadBankList();
        ivChoose.setOnClickListener(this);
        tvNext.setOnClickListener(this);
    }

    /**
     * Only onSuccess is overridden here, so bankList changes only when the request succeeds.
     */
    private void loadBankList() {
        RxHelper.toObservable(ApiFactory.bankApi().getBankList())
                .subscribe(new ApiObserver<BankBean>() {
                    @Override
                    public void onSuccess(BankBean result) {
                        bankList.addAll(result.list);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_choose:
                showBankPicker();
                break;
            case R.id.tv_next:
                // Both inputs are trimmed, so entries made only of spaces count as empty in the
                // check below.
                String bankNumber = etBankNumber.getText().toString().trim();
                String phone = etNumber.getText().toString().trim();
                // For example, a filled phone and card number with no bank picked leaves bankCode
                // null, so the toast shows and no request is sent.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(bankNumber) || bankCode == null) {
                    toast("请完善信息");
                    break;
                }
                //绑定银行卡请求
                RequestBody body = new RequestBodyBuilder().put("bankCode", bankCode)
                        .put("bankCard", bankNumber)
                        .put("phone", phone)
                        .toJsonBody();
                // phone is effectively final, which lets the success callback capture it and hand
                // it to the next screen.
                RxHelper.toObservable(ApiFactory.bankApi().bindCard(body))
                        .subscribe(new ApiObserver<BindCardSucess>() {
                            @Override
                            public void onSuccess(BindCardSucess result) {
                                //跳转添加成功页面
                                Bundle bundle = new Bundle();
                                bundle.putString("phoneNumber", phone);
                                openActivity(BiandCardSucessActivity.class, bundle);
                            }
                        });

                break;
        }
    }

    /**
     * A new dialog and wheel are built on every tap, so the wheel reflects whatever bankList holds
     * at that moment.
     */
    private void showBankPicker() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.choose_banck, null);
        dialog.setContentView(view);
        setupWheelView(dialog, view);
        dialog.show();
    }


    private void setupWheelView(BottomSheetDialog dialog, View view) {
        final WheelView wheelView = view.findViewById(R.id.wheelview);
        wheelView.setWheelAdapter(new BankAdapter());
        wheelView.setSkin(WheelView.Skin.Holo);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 20;
        style.textSize = 16;
        style.holoBorderColor = Color.parseColor("#DDDDDD");
        wheelView.setStyle(style);
        // The wheel's positions index straight into bankList, which lets the confirm handler map
        // getCurrentPosition back to a bank.
        wheelView.setWheelData(bankList);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bankList.isEmpty()) { // the list has not come (yet): nothing to pick
                    dialog.dismiss();
                    return;
                }
                // With three banks loaded and the wheel on the second row, pos is 1, and
                // bankList.get(1) supplies both the shown name and bankCode.
                int pos = wheelView.getCurrentPosition();
                tvBankName.setText(bankList.get(pos).bankName);
                bankCode = bankList.get(pos).bankCode;
                // The marker becomes visible only after a pick, and nothing here hides it again.
                ivPicked.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });
    }

    /**
     * Rows are read from the activity's bankList by position rather than from the adapter's own
     * data, so the wheel data and bankList must be the same list in the same order.
     */
    class BankAdapter extends BaseWheelAdapter<BankBean.ListBean> {


        @Override
        protected View bindView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is never reused, so each bind
            // costs one inflation and one Glide load.
            convertView = View.inflate(BankCardActivity.this, R.layout.choose_bank_item, null);
            ImageView logo = convertView.findViewById(R.id.iv_logo);
            TextView name = convertView.findViewById(R.id.tv_name);
            name.setText(bankList.get(position).bankName);
            Glide.with(BankCardActivity.this)
                    .load(bankList.get(position).bankLogo)
                    .into(logo);
            return convertView;
        }


        class ViewHolder {
            ImageView logo;
            TextView name;

        }
    }
}
