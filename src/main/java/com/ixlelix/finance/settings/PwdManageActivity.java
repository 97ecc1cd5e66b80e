/*
 * Password-management screen that shows and toggles the gesture-lock preference and routes to the
 * pay, gesture and login password screens. setupViews reads the payPwdStatus intent extra and the
 * is_show_gesture preference. After that, the switch listener and onActivityResult keep
 * gestureEnabled, the switch icon, the visibility of the gesture row and the stored preference in
 * step. Turning the switch off while a gesture password exists first goes through
 * GestureLockActivity, and onActivityResult completes the change.
 */
package com.ixlelix.finance.settings;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixlelix.finance.Application;
import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.account.GestureLockActivity;
import com.ixlelix.finance.util2.PreferenceHelper;
import com.ixlelix.finance.view.TopBar;

public class PwdManageActivity extends BaseActivity {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.pay_pwd)
    TextView payPwd;
    @BindView(R.id.set_gesture)
    TextView gesturePwd;
    @BindView(R.id.close)
    ImageView gestureSwitch;

    /**
     * Mirrors the is_show_gesture preference; every change is written back, so the switch and the
     * stored flag agree.
     */
    boolean gestureEnabled = false;
    int payPwdStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pwd_manage;
    }

    @Override
    protected void setupViews() {
        topBar.setTitle(R.string.pwd_manage);
        // Defaults to 0 when the extra is absent, which selects the pay_pwd label and the
        // RealNameAuthActivity route.
        payPwdStatus = getIntent().getIntExtra("payPwdStatus", 0);
        gestureEnabled = PreferenceHelper.getInstance(this).getBoolean("is_show_gesture");
        if (gestureEnabled) {
            gesturePwd.setVisibility(View.VISIBLE);
            gestureSwitch.setImageResource(R.drawable.open);
        } else {
            gesturePwd.setVisibility(View.GONE);
            gestureSwitch.setImageResource(R.drawable.close);
        }
        gestureSwitch.setOnClickListener(view -> {
            // Enabling needs no check: the flag is saved and the gesture row is shown at once.
            if (!gestureEnabled) {
                gestureEnabled = true;
                PreferenceHelper.getInstance(this).putBoolean("is_show_gesture", gestureEnabled);
                gesturePwd.setVisibility(View.VISIBLE);
                gestureSwitch.setImageResource(R.drawable.open);
            } else {
                // When Application reports an empty gesture password, the switch turns off here
                // without asking for the gesture. Any other value, including null, goes to
                // GestureLockActivity instead.
                if ("".equals(Application.getGesturePwd())) {
                    gestureEnabled = false;
                    gestureSwitch.setImageResource(R.drawable.close);
                    Application.setGesturePwd(null);
                    PreferenceHelper.getInstance(this).putBoolean("is_show_gesture", gestureEnabled);
                    gesturePwd.setVisibility(View.GONE);
                } else {
                    // The switch is not turned off yet; that happens in onActivityResult once
                    // GestureLockActivity returns.
                    startActivityForResult(new Intent(this, GestureLockActivity.class), 250);
                }
            }
        });
        if (payPwdStatus == 1) {
            payPwd.setText(R.string.reset_pay_pwd);
        } else {
            payPwd.setText(R.string.pay_pwd);
        }
    }


    @OnClick(R.id.set_gesture)
    public void goGesturePwd() {
        openActivity(ResetGesturePwdActivity.class);
    }

    @OnClick(R.id.pay_pwd)
    public void payPwd() {
        // Status 1 opens SetPassWordActivity; any other value sends the user to
        // RealNameAuthActivity.
        if (payPwdStatus == 1) {
            openActivity(SetPassWordActivity.class);
        } else {
            openActivity(RealNameAuthActivity.class);

        }

    }

    @OnClick(R.id.login_pwd)
    public void loginPwd() {
        openActivity(ResetLoginPwdActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 250 disables the gesture lock here: it clears the stored gesture
        // password, saves the disabled flag and updates the icon and row. Any other result leaves
        // the state unchanged.
        switch (resultCode) {
            case 250:
                gestureEnabled = false;
                Application.setGesturePwd(null);
                PreferenceHelper.getInstance(this).putBoolean("is_show_gesture", gestureEnabled);
                gestureSwitch.setImageResource(R.drawable.close);
                gesturePwd.setVisibility(View.GONE);
                break;
        }

    }
}
