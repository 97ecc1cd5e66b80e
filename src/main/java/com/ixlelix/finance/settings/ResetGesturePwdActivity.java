/*
 * Either records a new gesture password or checks an entered one, depending on the type extra. In
 * setting mode the gesture is drawn twice: the first draw, at least four ids long, is kept in
 * pendingGesture and traced on the thumbnail, and a matching second draw is saved through
 * Application. In checking mode each completed draw is compared with the saved gesture, and Back
 * is blocked until one matches. step and pendingGesture are shared by the listeners, submitGesture
 * and the delayed reset.
 */
package com.ixlelix.finance.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.wangnan.library.GestureLockView;
import com.wangnan.library.listener.OnGestureLockListener;
import com.ixlelix.finance.Application;
import com.ixlelix.finance.BaseActivity;
import com.ixlelix.finance.R;
import com.ixlelix.finance.view.GestureThumbView;
import com.ixlelix.finance.view.TopBar;

public class ResetGesturePwdActivity extends BaseActivity {
    @BindView(R.id.text_retry)
    TextView tipView;
    @BindView(R.id.gestureView)
    GestureLockView gestureLockView;
    @BindView(R.id.gestureThumb)
    GestureThumbView thumbnailView;
    @BindView(R.id.topBar)
    TopBar topBar;

    /**
     * Is 1 while waiting for the first draw and 2 while waiting for the confirming draw; only
     * resetGesture(true) sets it back to 1.
     */
    int step = 1;
    String pendingGesture;
    int type;//1解锁手势密码,其他值设置手势密码

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_gesture;
    }

    @Override
    protected void setupViews() {
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            topBar.setVisibility(View.GONE);
        } else {
            topBar.setVisibility(View.VISIBLE);
        }
        thumbnailView.setNormalColor(getResources().getColor(R.color.text_line));
        topBar.setTitle(getString(R.string.set_gesture_pwd));
        gestureLockView.setPressImageResource(R.drawable.gesture_right);
        gestureLockView.setNormalImageResource(R.drawable.gesture);
        gestureLockView.setErrorImageResource(R.drawable.gesture_error);

        if (type == 1) {
            // Checking mode ignores progress and step, and every completed draw is checked
            // directly.
            gestureLockView.setGestureLockListener(new OnGestureLockListener() {
                @Override
                public void onProgress(String ids) {

                }

                @Override
                public void onStarted() {

                }

                @Override
                public void onComplete(String ids) {
                    pendingGesture = ids;
                    submitGesture();
                }
            });
        } else {
            gestureLockView.setGestureLockListener(new OnGestureLockListener() {
                @Override
                public void onProgress(String ids) {
                    // The thumbnail traces only the first draw, so it keeps showing the pattern
                    // being confirmed.
                    if (step == 1) {
                        thumbnailView.drawGesture(ids, getResources().getColor(R.color.enable));
                    }
                }

                @Override
                public void onStarted() {

                }

                @Override
                public void onComplete(String ids) {
                    if (step == 1) {
                        // The id string needs at least 4 characters: ids "123" are rejected and
                        // "1234" are accepted.
                        if (ids.length() < 4) {
                            tipView.setText(R.string.gesture_tip_cnt);
                            tipView.setTextColor(getResources().getColor(R.color.error));
                            resetGesture(true);
                            return;
                        }
                        // resetGesture(false) only clears the drawing and re-prompts after the
                        // delay. step and pendingGesture are set right away, so a draw made before
                        // the delay ends already counts as the confirmation.
                        resetGesture(false);
                        step = 2;
                        pendingGesture = ids;
                    } else {
                        // A mismatch also throws away the first draw, so the user starts over from
                        // step 1.
                        if (!ids.equals(pendingGesture)) {
                            tipView.setText(R.string.gesture_tip_diff);
                            tipView.setTextColor(getResources().getColor(R.color.error));
                            resetGesture(true);
                        } else {
                            submitGesture();
                        }
                    }
                }
            });
        }
    }

    private void submitGesture() {
        if (type == 1) {
            String oldPwd = Application.getGesturePwd();
            // pendingGesture is non-null here because onComplete set it just before the call, and
            // a null saved password never matches.
            if (pendingGesture.equals(oldPwd)) {
                finish();
            } else {
                toast("手势密码错误,请再输入");
                resetGesture(true);
            }
        } else {
            Application.setGesturePwd(pendingGesture);
            finish();
        }
    }

    private void resetGesture(boolean isReset) {
        // Every UI reset waits 2000 ms so that the current tip stays visible first. isReset
        // chooses between a full restart and only clearing the drawing for the confirming draw.
        tipView.postDelayed(() -> {
            gestureLockView.clearView();
            if (isReset) {
                step = 1;
                pendingGesture = null;
                thumbnailView.clearGesture();
                tipView.setText(R.string.gesture_tip);
            } else {
                tipView.setText(R.string.gesture_tip_again);
            }
            tipView.setTextColor(getResources().getColor(R.color.text_333));
        }, 2000);
    }

    @Override
    public void onBackPressed() {
        // In checking mode, Back is allowed only once pendingGesture equals the saved gesture;
        // otherwise the user is told to enter it.
        if (type == 1) {
            if (pendingGesture != null && pendingGesture.equals(Application.getGesturePwd())) {
                super.onBackPressed();
            } else {
                toast("请输入手势密码");
            }
        } else {
            super.onBackPressed();
        }

    }
}
