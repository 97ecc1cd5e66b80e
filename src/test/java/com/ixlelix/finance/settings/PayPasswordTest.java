/*
 * Tests setting, changing and recovering the pay password through the settings screens against the
 * stub server. It also holds the helpers the other settings tests import. start and next move from
 * screen to screen by replaying the intent each screen fires, while type and click act on views.
 * code, settings and setPayPwd talk to the server directly, both for setup and for checking what
 * it stored. Every test logs in its own phone number and confirms a change by calling the API
 * rather than trusting the UI.
 */
package com.ixlelix.finance.settings;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlelix.finance.R;
import com.ixlelix.finance.TestServer;
import com.ixlelix.finance.account.ResetPwdActivity;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.HttpResult;
import com.ixlelix.finance.bean.SettingBen;
import com.ixlelix.finance.network.RequestBodyBuilder;
import com.ixlelix.finance.util2.CryptoUtils;
import com.ixlelix.finance.view.EditView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay password and login password screens against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * setup runs the lifecycle up to a resumed, visible activity, so views and their listeners are
     * ready.
     */
    static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Starts the screen that activity opened last (asserting its class). */
    static <T extends Activity> T next(Activity activity, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so two calls of next on one
        // activity follow two different launches. If nothing was started it returns null and the
        // following line fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The screen is built from that very intent, so its extras reach it as in the app.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * setText fires the field's text watchers, which is how tests see a button enable or disable
     * while typing.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        // Failing on a disabled view stops a test from passing when the tap would have done
        // nothing.
        assertTrue(activity.findViewById(id).isEnabled());
        activity.findViewById(id).performClick();
    }

    /** Runs the call as the app does; gives the server's code. */
    public static <T> int code(Observable<HttpResult<T>> call) {
        // The code is returned whatever it is, so tests can assert refusals as well as 0 for
        // success.
        return TestServer.call(call).code;
    }

    static SettingBen settings() {
        // Reads the user's settings straight from the server, apart from any screen.
        return TestServer.data(ApiFactory.userApi().getSettings());
    }

    /** The settings screen, once it shows the user's settings. */
    static SettingsActivity settingsScreen() {
        SettingsActivity activity = start(SettingsActivity.class);
        // Waits until the phone row has text, the sign that the screen has filled in the user's
        // settings.
        TestServer.await(() -> ((TextView) activity.findViewById(R.id.tv_phone)).length() > 0);
        return activity;
    }

    /** From the settings' pay-password row. */
    static <T extends Activity> T fromPayRow(Class<T> cls) {
        // The pay row opens SetPayPwdActivity for a user without a pay password and
        // SetPassWordActivity once one is set, so the caller names the class it expects.
        SettingsActivity settings = settingsScreen();
        settings.findViewById(R.id.pay_row).performClick();
        return next(settings, cls);
    }

    static void setPayPwd(String phone, String pwd) {
        // Hashes phone and password joined, e.g. md5 of "13700090003111111", and sends the hash as
        // both entries.
        String hash = CryptoUtils.md5(phone + pwd);
        TestServer.data(ApiFactory.userApi().setPayPassword(new RequestBodyBuilder().put("payPwd", hash)
                .put("payPwd2", hash).toJsonBody()));
    }

    @Test
    public void setPayPasswordTwiceAlikeSavesItAndShowsSuccess() {
        TestServer.login("13700090001");
        SetPayPwdActivity activity = fromPayRow(SetPayPwdActivity.class);
        type(activity, R.id.pwd_first, "123456");
        // With only the first entry typed, the button stays disabled.
        assertFalse(activity.findViewById(R.id.btn).isEnabled());
        type(activity, R.id.pwd_second, "123456");
        click(activity, R.id.btn);
        TestServer.await(activity::isFinishing);
        // payPwdStatus of 1 on the server confirms the password was saved.
        assertEquals(1, settings().payPwdStatus);
        SetPwdSucessActivity done = next(activity, SetPwdSucessActivity.class);
        click(done, R.id.tv_bind_card);
        next(done, BankCardActivity.class);
    }

    @Test
    public void payPasswordsThatDifferAreRefused() {
        TestServer.login("13700090002");
        SetPayPwdActivity activity = fromPayRow(SetPayPwdActivity.class);
        type(activity, R.id.pwd_first, "123456");
        type(activity, R.id.pwd_second, "654321");
        click(activity, R.id.btn);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Nothing was started and the status stays 0, so a mismatch never reached the server.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, settings().payPwdStatus);
    }

    @Test
    public void changePayPasswordSendsOldAndNewAsMd5() {
        String phone = "13700090003";
        TestServer.login(phone);
        setPayPwd(phone, "111111");
        SetPassWordActivity menu = fromPayRow(SetPassWordActivity.class);
        menu.findViewById(R.id.tv_rember).performClick();
        ChangePayPwdActivity activity = next(menu, ChangePayPwdActivity.class);
        type(activity, R.id.et_firsr_pwd, "111111");
        type(activity, R.id.et_new_pwd, "222222");
        // The confirm button enables only once all three fields hold text.
        assertFalse(activity.findViewById(R.id.sure).isEnabled());
        type(activity, R.id.et_again_pwd, "222222");
        click(activity, R.id.sure);
        TestServer.await(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        String hash = CryptoUtils.md5(phone + "222222");
        // Sending the 222222 hash as the old password returns 0 only if the server now holds it;
        // as a side effect it sets the same value again.
        assertEquals(0, code(ApiFactory.userApi().modifyPayPassword(new RequestBodyBuilder().put("payPwd", hash)
                .put("newPayPwd", hash).put("newPayPwd2", hash).toJsonBody())));
    }

    @Test
    public void forgottenPayPasswordIsResetWithACode() {
        String phone = "13700090004";
        TestServer.login(phone);
        setPayPwd(phone, "111111");
        SetPassWordActivity menu = fromPayRow(SetPassWordActivity.class);
        menu.findViewById(R.id.tv_forget).performClick();
        ForgetPayPwdActivity forget = next(menu, ForgetPayPwdActivity.class);
        // The reserved phone is shown masked, keeping its first three and last four digits.
        assertEquals("预留手机号    137****0004", ((TextView) forget.findViewById(R.id.tv_phone)).getText().toString());
        forget.findViewById(R.id.tv_code).performClick();
        // The code is read back from the stub server, so waiting for it proves the tap sent a
        // request.
        TestServer.await(() -> TestServer.lastCode(phone, "3") != null);
        // Countdown text ending in s shows that the timer has started.
        TestServer.await(() -> ((TextView) forget.findViewById(R.id.tv_code)).getText().toString().endsWith("s"));
        assertFalse(forget.findViewById(R.id.tv_code).isClickable()); // no second code while counting down
        // Typing the code the stub issued is what lets the next step through.
        type(forget, R.id.codeView, TestServer.lastCode(phone, "3"));
        click(forget, R.id.next);
        TestServer.await(forget::isFinishing);
        ResetPwdActivity reset = next(forget, ResetPwdActivity.class);
        ((EditView) reset.findViewById(R.id.edit_phone)).setText("333333");
        ((EditView) reset.findViewById(R.id.edit_code)).setText("333333");
        click(reset, R.id.btn);
        TestServer.await(reset::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        String hash = CryptoUtils.md5(phone + "333333");
        // As in the change test, 0 here proves the server now holds the 333333 hash.
        assertEquals(0, code(ApiFactory.userApi().modifyPayPassword(new RequestBodyBuilder().put("payPwd", hash)
                .put("newPayPwd", hash).put("newPayPwd2", hash).toJsonBody())));
    }
}
