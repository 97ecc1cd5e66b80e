/*
 * Lets the user switch automatic bidding on or off, set an amount range and a term range in
 * months, toggle a coin flag, and save everything in one request. Switching auto bidding goes
 * through a confirmation dialog in each direction, and each dialog changes autoClosed, autoStatus,
 * the icon and llAll's visibility together. The term range comes from two wheels over the strings
 * "1" to "48", and it is stored only when the lower term is strictly smaller than the higher one.
 * Saving needs both amount fields filled and both terms chosen, then posts the six values as a
 * JSON body.
 */
package com.ixlelix.finance.mineproject;

import android.app.Dialog;
import android.graphics.Color;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.wx.wheelview.adapter.BaseWheelAdapter;
import com.wx.wheelview.widget.WheelView;
import com.ixlelix.finance.BaseFragment;
import com.ixlelix.finance.R;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RequestBodyBuilder;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.view.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public class AutoTenderFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_choose_time)
    LinearLayout llChooseTime;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_auto)
    ImageView ivAuto;
    @BindView(R.id.et_high)
    EditText etHigh;
    @BindView(R.id.et_low)
    EditText etLow;
    /**
     * Position p holds the text of p+1, so a wheel position maps straight to a month count; the
     * picker, both wheels and TimeAdapter all read this one list.
     */
    List<String> timeOptions = new ArrayList<>();
    /**
     * autoClosed and autoStatus always change together in the two dialogs: true goes with "0" and
     * false with "1".
     */
    boolean autoClosed = true;
    boolean updatingImage = true;
    @BindView(R.id.iv_viturl)
    ImageView ivViturl;

    /**
     * Both terms stay null until the picker is confirmed with a valid range, and the save handler
     * checks for that.
     */
    private String termHigh;
    private String termLower;
    /**
     * Sent as "status"; nothing reaches the server when it changes, only when the user saves.
     */
    private String autoStatus = "0";
    /**
     * coinStatus starts at "1". Each tap on ivViturl switches it between "1" and "0".
     */
    private String coinStatus = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.auto_tender_fragment;
    }

    @Override
    protected void initData() {
        ivAuto.setOnClickListener(v -> {
            // The current state picks the dialog: while closed, a tap offers to open, and while
            // open, a tap asks before closing.
            if (autoClosed) {
                showOpenDialog();
            } else {
                showCloseDialog();
            }
        });

        // The loop runs for i = 1 to 48, giving 48 entries, "1" through "48".
        for (int i = 1; i < 49; i++) {
            timeOptions.add(i + "");
        }

        tvSave.setOnClickListener(this);
        llChooseTime.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        ivViturl.setOnClickListener(v -> {
            updatingImage = true;
            coinStatus = "1".equals(coinStatus) ? "0" : "1";
            ivViturl.setImageResource("1".equals(coinStatus) ? R.drawable.open : R.drawable.close);
            updatingImage = false;
        });
    }

    private void showCloseDialog() {
        // The cancel button has no listener, so it only closes the dialog; confirming hides the
        // settings section and resets both flags.
        new MessageDialog(getContext()).setMessage("确认关闭自动投标吗?你的资金有可能会站岗哦~")
                .insertButton("取消", null)
                .addButton("确认关闭", new MessageDialog.ButtonClickListener() {
                    @Override
                    public void onClick(View view) {
                        llAll.setVisibility(View.GONE);
                        ivAuto.setScaleType(ImageView.ScaleType.FIT_XY);
                        ivAuto.setImageResource(R.drawable.close);
                        autoStatus = "0";
                        autoClosed = true;
                    }
                });
    }


    private void showOpenDialog() {
        // A plain Dialog is used here instead of MessageDialog, and its layout provides its own
        // cancel icon and confirm button.
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(View.inflate(getContext(), R.layout.auto_tender_sure, null));
        dialog.findViewById(R.id.iv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dialog.dismiss();
            ivAuto.setScaleType(ImageView.ScaleType.FIT_XY);
            ivAuto.setImageResource(R.drawable.open);
            autoStatus = "1";
            llAll.setVisibility(View.VISIBLE);
            autoClosed = false;
        });
        // Touches outside the dialog do not dismiss it, so the user has to use the icon, the
        // confirm button or back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_choose_time:
                showTimePicker();
                break;
            case R.id.tv_save:
                // Both checks show the same message. The amounts are checked first and only for
                // blankness, so any non-blank text is sent as typed.
                if (TextUtils.isEmpty(etHigh.getText().toString().trim())
                        || TextUtils.isEmpty(etLow.getText().toString().trim())) {
                    Toast.makeText(getContext(), "请先填完信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The terms are set only in the picker's confirm handler, so null means no valid
                // range has been chosen yet.
                if (termHigh == null || termLower == null) {
                    Toast.makeText(getContext(), "请先填完信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                submitAutoTender();
                break;
        }
    }

    private void submitAutoTender() {
        // Every value goes into the body as a string; for example, terms 3 and 12 with the coin
        // flag on and auto bidding on produce termLower "3", termHigh "12", coinStatus "1", status
        // "1".
        RequestBody body = new RequestBodyBuilder()
                .put("termHigh", termHigh)
                .put("termLower", termLower)
                .put("amountHigh", etHigh.getText().toString().trim())
                .put("amountLower", etLow.getText().toString().trim())
                .put("coinStatus", coinStatus)
                .put("status", autoStatus).toJsonBody();
        // The response body is Void, so success only confirms the save and the local fields are
        // left as they are.
        RxHelper.applySchedulers(ApiFactory.accountApi().setAutoBid(body)).subscribe(new ApiObserver<Void>() {
            @Override
            public void onSuccess(Void response) {
                showToast("保存成功");
            }
        });
    }

    private void showTimePicker() {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.choose_time, null);
        dialog.setContentView(view);
        WheelView lowWheel = view.findViewById(R.id.wheelview);
        WheelView highWheel = view.findViewById(R.id.wheelview2);

        lowWheel.setWheelAdapter(new TimeAdapter());
        highWheel.setWheelAdapter(new TimeAdapter());

        // Only the lower wheel gets the Holo skin, while both wheels share the same style object
        // and show 5 rows.
        lowWheel.setSkin(WheelView.Skin.Holo);

        WheelView.WheelViewStyle mWheelViewStyle = new WheelView.WheelViewStyle();
        mWheelViewStyle.selectedTextSize = 20;
        mWheelViewStyle.textSize = 16;
        mWheelViewStyle.holoBorderColor = Color.parseColor("#DDDDDD");

        lowWheel.setStyle(mWheelViewStyle);
        lowWheel.setWheelSize(5);
        highWheel.setWheelSize(5);
        lowWheel.setWheelData(timeOptions);
        highWheel.setStyle(mWheelViewStyle);
        highWheel.setWheelData(timeOptions);

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            int lowPosition = lowWheel.getCurrentPosition();
            int highPosition = highWheel.getCurrentPosition();
            // parseInt cannot fail here, because every entry in timeOptions was built from an int.
            int lowTerm = Integer.parseInt(timeOptions.get(lowPosition));
            int highTerm = Integer.parseInt(timeOptions.get(highPosition));
            // The lower term must be strictly smaller. For example, 6 and 6 or 12 and 3 are
            // rejected, leaving the earlier terms unchanged; 3 and 12 are accepted and show
            // "3个月-12个月".
            if (lowTerm > highTerm || lowTerm == highTerm) {
                showToast("后面必须大于前面");
                return;
            }
            termLower = timeOptions.get(lowPosition);
            termHigh = timeOptions.get(highPosition);
            tvTime.setText(timeOptions.get(lowPosition) + "个月" + "-" + timeOptions.get(highPosition) + "个月");
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * An inner class, so it can use the fragment's getContext and timeOptions; it inflates a new
     * row on every call and ignores convertView, labelling the row with the option plus the "个月"
     * suffix.
     */
    class TimeAdapter extends BaseWheelAdapter {
        @Override
        protected View bindView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(getContext(), R.layout.time_item, null);
            TextView tv = view.findViewById(R.id.tv);
            tv.setText(timeOptions.get(position) + "个月");
            return view;
        }
    }
}
