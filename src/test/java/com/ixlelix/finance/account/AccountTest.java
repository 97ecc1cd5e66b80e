/*
 * Exercises the login, registration and password-reset screens end to end against the stub server.
 * PreferenceHelper is reset before each test, so every case starts logged out. Small helpers start
 * an activity, follow the intent it started last, and drive EditView inputs whose second child is
 * the right-side action. Each test uses its own phone number, so account state left on the server
 * by one test cannot affect another in the same sandbox. Server-side effects are checked through
 * TestServer: the last SMS code issued, and which password the server now accepts.
 */
package com.ixlelix.finance.account;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.ixlelix.finance.Application;
import com.ixlelix.finance.R;
import com.ixlelix.finance.TestServer;
import com.ixlelix.finance.WebActivity;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.network.RequestBodyBuilder;
import com.ixlelix.finance.util2.CryptoUtils;
import com.ixlelix.finance.util2.PreferenceHelper;
import com.ixlelix.finance.view.EditView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register and forgotten password through the account screens, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        TestServer.start();
        PreferenceHelper.reset(); // its preferences are static: start logged out, with no gesture
    }

    /**
     * With a null intent Robolectric builds a default one; setup() brings the activity to resumed,
     * so its views and first requests are in place.
     */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the screen that activity opened last (asserting its class). */
    static <T extends Activity> T next(Activity activity, Class<T> cls) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity consumes the intent and gives null when nothing was started, in
        // which case this line fails.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    static void click(Activity activity, int id) {
        // Asserting enabled first catches a button that would ignore the tap because its input
        // rules are not met.
        assertTrue(activity.findViewById(id).isEnabled());
        activity.findViewById(id).performClick();
    }

    static EditView edit(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Taps the input's right-side text or icon. */
    static void tapRight(Activity activity, int id) {
        // Child 1 of an EditView is its right-side text or icon; child 0 is the EditText, as
        // registerWithCodeAndPassword also relies on.
        edit(activity, id).getChildAt(1).performClick();
    }

    /** A registered user (password "password1") who is logged out again. */
    private static void registered(String phone) {
        TestServer.login(phone);
        // Overwrites the saved session so the screen under test starts logged out, while the
        // account stays on the server.
        Application.saveLoginInfo("", "");
    }

    /** Logs in through the API; gives the server's answer code. */
    private static int serverLogin(String phone, String pwd) {
        // Hashes the phone followed by the password with MD5, the form TestServer.login registers
        // with, so the returned code shows whether the server accepts that password.
        return TestServer.call(ApiFactory.userApi().login(new RequestBodyBuilder().put("phone", phone)
                .put("pwd", CryptoUtils.md5(phone + pwd)).toJsonBody())).code;
    }

    private static LoginActivity login() {
        return start(LoginActivity.class, null);
    }

    @Test
    public void logInWithSmsCode() {
        String phone = "13500050001";
        registered(phone);
        LoginActivity activity = login();
        edit(activity, R.id.edit_phone).setText(phone);
        tapRight(activity, R.id.edit_pwd);
        // A pending message 0 on the screen's timer handler means the code request has succeeded
        // and the countdown is running.
        TestServer.await(() -> activity.timerHandler.hasMessages(0));
        // After one second the label reads 59s, so the countdown starts at 60; sixty more seconds
        // run it out and restore the request label.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("59s", edit(activity, R.id.edit_pwd).getRightText());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", edit(activity, R.id.edit_pwd).getRightText());
        // Code type 1 is the login code that TestServer.login also asks for with an existing user.
        edit(activity, R.id.edit_pwd).setText(TestServer.lastCode(phone, "1"));
        click(activity, R.id.btn);
        TestServer.await(activity::isFinishing);
        assertTrue(Application.isLogin());
    }

    @Test
    public void logInWithPassword() {
        String phone = "13500050002";
        registered(phone);
        LoginActivity activity = login();
        // Switches to password mode, where edit_pwd2 takes the password in place of the code
        // field.
        activity.findViewById(R.id.pwdLogin).performClick();
        edit(activity, R.id.edit_phone).setText(phone);
        edit(activity, R.id.edit_pwd2).setText("password1");
        click(activity, R.id.btn);
        TestServer.await(activity::isFinishing);
        assertTrue(Application.isLogin());
        assertEquals(phone, PreferenceHelper.getInstance(activity).getString("phone"));
    }

    @Test
    public void agreementOpensTheServersPageFromLoginAndRegister() {
        // Both screens carry the same agreement link, so one loop checks each.
        for (Class<? extends Activity> cls : new Class[]{LoginActivity.class, RegisterActivity.class}) {
            Activity activity = start(cls, null);
            Intent[] opened = new Intent[1];
            // The tap is repeated while waiting because the url extra stays null until the
            // agreement address has come from the server; each tap's intent replaces the previous
            // one.
            TestServer.await(() -> {
                activity.findViewById(R.id.deal_tip).performClick();
                opened[0] = shadowOf(activity).getNextStartedActivity();
                return opened[0].getStringExtra("url") != null;
            });
            assertEquals(WebActivity.class.getName(), opened[0].getComponent().getClassName());
            assertEquals("https://m.finance.example/financial/agreement/register", opened[0].getStringExtra("url"));
        }
    }

    @Test
    public void registerWithCodeAndPassword() {
        String phone = "13500050003";
        RegisterActivity activity = start(RegisterActivity.class, null);
        // Dropping the first digit leaves a ten-digit number, which the screen refuses with a
        // toast.
        edit(activity, R.id.edit_phone).setText(phone.substring(1));
        tapRight(activity, R.id.edit_code); // refused, and again when the server fails: the code can be asked for anew
        TestServer.await(() -> "手机号格式有误".equals(ShadowToast.getTextOfLatestToast()));
        edit(activity, R.id.edit_phone).setText(phone);
        // failNext makes the server's next sms request fail; codeRequesting going back to 0 shows
        // the screen is ready to ask again after the error.
        TestServer.start().failNext("sms");
        tapRight(activity, R.id.edit_code);
        TestServer.await(() -> activity.codeRequesting == 0);
        tapRight(activity, R.id.edit_code);
        // Code type 0 is the registration code, as in TestServer.login for a new phone.
        TestServer.await(() -> TestServer.lastCode(phone, "0") != null);
        edit(activity, R.id.edit_code).setText(TestServer.lastCode(phone, "0"));
        edit(activity, R.id.edit_pwd).setText("secret88");
        EditText pwd = (EditText) edit(activity, R.id.edit_pwd).getChildAt(0);
        // The first right tap shows the password in plain text and the second hides it again.
        tapRight(activity, R.id.edit_pwd);
        assertFalse(pwd.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
        tapRight(activity, R.id.edit_pwd);
        // Hidden again means the text-password input type itself, not only a transformation
        // method.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
        click(activity, R.id.btn);
        TestServer.await(activity::isFinishing);
        assertTrue(Application.isLogin());
        assertEquals(phone, PreferenceHelper.getInstance(activity).getString("phone"));
        // A login code of 0 with the chosen password proves the server stored it during
        // registration.
        assertEquals(0, serverLogin(phone, "secret88"));
    }

    @Test
    public void forgottenPasswordChecksTheCodeThenSetsTheNewOneAndLogsIn() {
        String phone = "13500050004";
        registered(phone);
        LoginActivity login = login();
        login.findViewById(R.id.forgetPwd).performClick();
        ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
        edit(forget, R.id.edit_phone).setText(phone);
        tapRight(forget, R.id.edit_code);
        // Code type 2 is the one the forgotten-password screen asks for.
        TestServer.await(() -> TestServer.lastCode(phone, "2") != null);
        edit(forget, R.id.edit_code).setText(TestServer.lastCode(phone, "2"));
        click(forget, R.id.btn);
        // The forgotten-password screen finishes only after the server accepts the code, and by
        // then it has started ResetPwdActivity.
        TestServer.await(forget::isFinishing);
        ResetPwdActivity reset = next(forget, ResetPwdActivity.class);
        // On the reset screen edit_phone holds the new password and edit_code its repeat; a repeat
        // short by one character keeps the button disabled.
        edit(reset, R.id.edit_phone).setText("newpass88");
        edit(reset, R.id.edit_code).setText("newpass8");
        assertFalse(reset.findViewById(R.id.btn).isEnabled());
        edit(reset, R.id.edit_code).setText("newpass88");
        click(reset, R.id.btn);
        TestServer.await(Application::isLogin);
        assertEquals(0, serverLogin(phone, "newpass88"));
        // The old password must be refused now; any non-zero code counts as a refusal.
        assertTrue(serverLogin(phone, "password1") != 0);
    }

    @Test
    public void leavingBeforeTheCodeIsSentDoesNotCrash() {
        Throwable[] crash = new Throwable[1];
        // Exceptions thrown in the app's callbacks are captured instead of crashing the test, and
        // checked after all three screens have run.
        RxJavaPlugins.setErrorHandler(e -> crash[0] = e); // where the app's callbacks' exceptions go
        leaveBeforeTheCode(LoginActivity.class, R.id.edit_pwd, "13500050008", "1");
        leaveBeforeTheCode(RegisterActivity.class, R.id.edit_code, "13500050009", "0");
        leaveBeforeTheCode(ForgetPwdActivity.class, R.id.edit_code, "13500050010", "2");
        // Resets before asserting, so a failing assert cannot leave the handler installed for
        // later tests.
        RxJavaPlugins.reset();
        assertNull(crash[0]);
    }

    private static void leaveBeforeTheCode(Class<? extends Activity> cls, int code, String phone, String codeType) {
        // Login and forgotten password need an existing user; registration needs a phone the
        // server does not know yet.
        if (!codeType.equals("0")) {
            registered(phone);
        }
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls).setup();
        edit(screen.get(), R.id.edit_phone).setText(phone);
        // Holding the server's monitor keeps its answer back until the screen has been finished
        // and destroyed, so the response reaches a dead activity.
        synchronized (TestServer.start()) {
            tapRight(screen.get(), code);
            screen.get().finish();
            screen.pause().stop().destroy();
        }
        // Waits, after the lock is released, for the server to issue the code.
        TestServer.await(() -> TestServer.lastCode(phone, codeType) != null);
        TestServer.call(ApiFactory.userApi().getAgreement()); // time for the code's answer to arrive
    }

    @Test
    public void loginButtonNeedsPhoneAndFourDigitCodeOrEightCharacterPassword() {
        LoginActivity activity = login();
        android.view.View btn = activity.findViewById(R.id.btn);
        edit(activity, R.id.edit_phone).setText("13500050005");
        // Three digits keep the button disabled and four enable it; in password mode seven
        // characters fail and eight pass, and a ten-digit phone disables it again.
        edit(activity, R.id.edit_pwd).setText("123");
        assertFalse(btn.isEnabled());
        edit(activity, R.id.edit_pwd).setText("1234");
        assertTrue(btn.isEnabled());
        activity.findViewById(R.id.pwdLogin).performClick();
        edit(activity, R.id.edit_pwd2).setText("passwor");
        assertFalse(btn.isEnabled());
        edit(activity, R.id.edit_pwd2).setText("password");
        assertTrue(btn.isEnabled());
        edit(activity, R.id.edit_phone).setText("1350005000");
        assertFalse(btn.isEnabled());
    }

    @Test
    public void codeForAnUnregisteredPhoneSendsToRegistration() {
        LoginActivity activity = login();
        edit(activity, R.id.edit_phone).setText("13500050006");
        // A code request for a phone the server does not know shows a toast, starts registration
        // and closes the login screen.
        tapRight(activity, R.id.edit_pwd);
        TestServer.await(activity::isFinishing);
        assertEquals("用户未注册,请先注册", ShadowToast.getTextOfLatestToast());
        assertEquals(RegisterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() {
        String phone = "13500050007";
        registered(phone);
        LoginActivity activity = login();
        edit(activity, R.id.edit_phone).setText(phone);
        // Any four digits enable the button, so the refusal under test comes from the server, not
        // from the screen's input rules.
        edit(activity, R.id.edit_pwd).setText("1234");
        click(activity, R.id.btn);
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(Application.isLogin());
    }
}
