/*
 * Shows a help-centre menu: tapping a category row shows a short toast with the category's name,
 * and tapping the call row opens a bottom-anchored dialog. The activity is the single click
 * listener for all seven views and switches on the view's id. The dialog is built on first use,
 * kept in bottomDialog and reused, so its layout and listeners are set up only once.
 */
package com.ixlelix.finance.mineproject;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.util2.ScreenUtils;
import com.ixlelix.finance.view.TopBar;

public class HelpersCenterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.ll_call)
    LinearLayout llCall;
    @BindView(R.id.rl_registered)
    RelativeLayout rlRegistered;
    @BindView(R.id.rl_chongzhi)
    RelativeLayout rlChongzhi;
    @BindView(R.id.rl_biao)
    RelativeLayout rlBiao;
    @BindView(R.id.rl_huikuan)
    RelativeLayout rlHuikuan;
    @BindView(R.id.rl_activity)
    RelativeLayout rlActivity;
    @BindView(R.id.rl_zhuanrang)
    RelativeLayout rlZhuanrang;
    /**
     * Stays null until the call row is first tapped; after that the same instance is shown again.
     */
    private Dialog bottomDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_helpers_center;
    }

    @Override
    protected void initView() {
        topBar.setTitle("帮助中心");
        llCall.setOnClickListener(this);
        rlRegistered.setOnClickListener(this);
        rlChongzhi.setOnClickListener(this);
        rlBiao.setOnClickListener(this);
        rlHuikuan.setOnClickListener(this);
        rlActivity.setOnClickListener(this);
        rlZhuanrang.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The six category rows only show a toast; only the call row opens anything.
        switch (v.getId()) {
            case R.id.ll_call:
                showBottomDialog();
                break;
            case R.id.rl_registered:
                toast("注册类");

                break;
            case R.id.rl_chongzhi:
                toast("充值");

                break;
            case R.id.rl_biao:
                toast("投标");

                break;
            case R.id.rl_huikuan:
                toast("回款");

                break;
            case R.id.rl_activity:
                toast("活动类");

                break;
            case R.id.rl_zhuanrang:
                toast("债券转让类");

                break;
        }
    }

    private void showBottomDialog() {
        if (bottomDialog == null) {
            // Built only once; later taps go straight to show with the same view and listeners.
            bottomDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
            View view = View.inflate(this, R.layout.bottom_dialog, null);
            bottomDialog.setContentView(view);
            bottomDialog.setCanceledOnTouchOutside(true);

            bottomDialog.setCancelable(true);
            Window window = bottomDialog.getWindow();
            // getWindow can return null, and then the dialog is shown without the bottom gravity
            // and width settings.
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);//弹出的方向
                WindowManager.LayoutParams lp = window.getAttributes();
                // Setting the width to the screen width from ScreenUtils makes the sheet span the
                // full width of the screen.
                lp.width = ScreenUtils.getScreenWidth(this);
                window.setAttributes(lp);
            }

            view.findViewById(R.id.tv_phone).setOnClickListener(v -> {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:135xxxxxxxx");
                intent.setData(data);
                startActivity(intent);
            });

            view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                bottomDialog.dismiss();
            });

        }
        // Runs on every tap, whether the dialog was just built or is being reused.
        bottomDialog.show();
    }
}
