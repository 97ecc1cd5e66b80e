/*
 * Keeps a static handle to the running application and reads and writes the login state through
 * PreferenceHelper under the keys sid, phone and gesture_pwd. Each time the app returns to the
 * foreground, a logged-in user with a stored gesture password is sent to ResetGesturePwdActivity
 * with type 1. The static accessors need onCreate to have stored context first.
 */
package com.ixlelix.finance;

import android.content.Context;
import android.content.Intent;

import com.ixlelix.finance.settings.ResetGesturePwdActivity;
import com.ixlelix.finance.util2.ForegroundWatcher;
import com.ixlelix.finance.util2.PreferenceHelper;

/**
 * The app: holds its context and the login state (sid, phone, gesture password), kept in
 * PreferenceHelper across restarts.
 */
public class Application extends android.app.Application {

    /**
     * Set once in onCreate and null until then, so the static helpers must not run any earlier.
     */
    private static Application context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        new ForegroundWatcher().register(this, new ForegroundWatcher.ForegroundListener() {
            @Override
            public void onForeground() {
                // 登录且设置了手势密码时, 回到前台先验证手势密码
                if (isLogin() && !"".equals(getGesturePwd())) {
                    // The new-task flag is needed because this starts an activity from the
                    // application context rather than from an activity.
                    startActivity(new Intent(context, ResetGesturePwdActivity.class).putExtra("type", 1)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }

            @Override
            public void onBackground() {
            }
        });
    }

    public static Context getContext() {
        return context;
    }

    private static PreferenceHelper prefs() {
        return PreferenceHelper.getInstance(context);
    }

    /**
     * Logged in means the stored sid is not empty; saveLoginInfo stores a null sid as "", so
     * saving null leaves the user logged out.
     */
    public static boolean isLogin() {
        return !"".equals(getSid());
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static String getSid() {
        return prefs().getString("sid");
    }

    public static void saveLoginInfo(String sid, String phone) {
        prefs().putString("sid", sid == null ? "" : sid);
        prefs().putString("phone", phone == null ? "" : phone);
    }

    public static String getGesturePwd() {
        return prefs().getString("gesture_pwd");
    }

    public static String getGesturePassword() {
        return getGesturePwd();
    }

    public static void setGesturePwd(String pwd) {
        prefs().putString("gesture_pwd", pwd == null ? "" : pwd);
    }
}
