/*
 * Checks the user's gesture pattern against the one stored in Application. On a completed gesture
 * the entered code is compared with Application.getGesturePassword(); a match sets result code 250
 * and closes the screen, while a mismatch shows the error state for two seconds. The back arrow
 * and the forget-password text both call onBackPressed, leaving without that result.
 */
package com.ixlelix.finance.account;

import android.widget.TextView;

import butterknife.BindView;

import com.wangnan.library.GestureLockView;
import com.wangnan.library.listener.OnGestureLockListener;
import com.ixlelix.finance.Application;
import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.view.TopBar;

/**
 * 手势密码验证登录
 */

public class GestureLockActivity extends BaseActivity {
    @BindView(R.id.text_retry)
    TextView tipView;

    @BindView(R.id.gestureView)
    GestureLockView gestureLockView;

    @BindView(R.id.topBar)
    TopBar topBar;

    @BindView(R.id.forgetPwd)
    TextView forgetView;
    int retryCount = 5;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gesture;
    }

    @Override
    protected void initView() {
        topBar.setBackClickListener(v -> onBackPressed())
                .setTitle(getString(R.string.login_gesture));
        forgetView.setOnClickListener(v -> onBackPressed());
        // Three drawables set the pressed, idle and error look of each node.
        gestureLockView.setPressImageResource(R.drawable.gesture_right);
        gestureLockView.setNormalImageResource(R.drawable.gesture);
        gestureLockView.setErrorImageResource(R.drawable.gesture_error);
        gestureLockView.setGestureLockListener(new OnGestureLockListener() {
            @Override
            public void onProgress(String lockCode) {

            }

            @Override
            public void onComplete(String lockCode) {
                // lockCode is the receiver of equals, so a null stored password counts as a
                // mismatch rather than throwing.
                if (lockCode.equals(Application.getGesturePassword())) {
                    // Callers tell a successful check apart by this code; backing out leaves the
                    // default result.
                    setResult(250);
                    finish();
                } else {
                    gestureLockView.showErrorStatus(2000);//重置手势密码，界面等待两秒
                }
            }

            @Override
            public void onStarted() {

            }
        });
    }
}
