/*
 * Tests changing the login password and binding an e-mail by driving the real screens against the
 * stub server. Each outcome is then checked through direct API calls rather than the UI. Each test
 * logs in under its own phone number. Helpers imported from PayPasswordTest start screens, follow
 * the intent each screen fires, type into fields and click.
 */
package com.ixlelix.finance.settings;

import com.ixlelix.finance.R;
import com.ixlelix.finance.TestServer;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.network.RequestBodyBuilder;
import com.ixlelix.finance.util2.CryptoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.ixlelix.finance.settings.PayPasswordTest.click;
import static com.ixlelix.finance.settings.PayPasswordTest.code;
import static com.ixlelix.finance.settings.PayPasswordTest.next;
import static com.ixlelix.finance.settings.PayPasswordTest.settings;
import static com.ixlelix.finance.settings.PayPasswordTest.start;
import static com.ixlelix.finance.settings.PayPasswordTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Login password change and e-mail binding against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LoginPasswordAndEmailTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * Returns the server's result code for a login that sends md5 of phone and password joined,
     * e.g. md5 of "13700090011password22"; the tests treat 0 as success.
     */
    private static int login(String phone, String pwd) {
        return code(ApiFactory.userApi().login(new RequestBodyBuilder().put("phone", phone)
                .put("pwd", CryptoUtils.md5(phone + pwd)).toJsonBody()));
    }

    /**
     * Reaches the change screen the way a user does, through the password manager's login row, and
     * fills old, new and repeated password. click then fails the test if the button is still
     * disabled.
     */
    private static ResetLoginPwdActivity changeLoginPwd(String old, String pwd, String again) {
        PwdManageActivity manage = start(PwdManageActivity.class);
        manage.findViewById(R.id.login_pwd).performClick();
        ResetLoginPwdActivity activity = next(manage, ResetLoginPwdActivity.class);
        type(activity, R.id.pwd_old, old);
        type(activity, R.id.pwd_first, pwd);
        type(activity, R.id.pwd_second, again);
        click(activity, R.id.btn);
        return activity;
    }

    @Test
    public void changeLoginPasswordWithTheOldOne() {
        String phone = "13700090011";
        TestServer.login(phone);
        // The test passes password1 as the current password, and it expects success, so the stub
        // account must hold that password after login.
        ResetLoginPwdActivity activity = changeLoginPwd("password1", "password22", "password22");
        TestServer.await(activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // Checking both logins proves the server stored the new password and refuses the old one,
        // not merely that the screen closed.
        assertEquals(0, login(phone, "password22"));
        assertTrue(login(phone, "password1") != 0);
    }

    @Test
    public void loginPasswordChangeFollowsTheServerAndRefusesUnlikeNewOnes() {
        String phone = "13700090012";
        TestServer.login(phone);
        ResetLoginPwdActivity activity = changeLoginPwd("password1", "password22", "password33");
        // No await here: the mismatch is refused on the spot, before the second attempt starts.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        activity = changeLoginPwd("wrongpass1", "password22", "password22");
        // A wrong old password is refused only after the request answers, so the toast arrives
        // later and has to be awaited.
        TestServer.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // password1 still logging in shows that neither attempt changed the stored password.
        assertEquals(0, login(phone, "password1"));
    }

    @Test
    public void bindEmailSavesItAndTheResultClosesAfterFiveSeconds() {
        TestServer.login("13700090013");
        SettingsActivity settings = PayPasswordTest.settingsScreen();
        settings.findViewById(R.id.email_row).performClick();
        BindEmailActivity activity = next(settings, BindEmailActivity.class);
        type(activity, R.id.email, "me@mail.cn");
        click(activity, R.id.btn);
        TestServer.await(activity::isFinishing);
        // mailboxStatus of 1, read back from the server, confirms the binding was saved.
        assertEquals(1, settings().mailboxStatus);
        BindEmailResultActivity result = next(activity, BindEmailResultActivity.class);
        // idleMainLooper advances the fake clock: the result screen is still open at 4 s, and one
        // more second closes it, pinning the delay at 5 s.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(result.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(result.isFinishing());
    }

    @Test
    public void emailNeedsAtAndDot() {
        // No login is needed, since only the field's own validation is checked.
        BindEmailActivity activity = start(BindEmailActivity.class);
        for (String bad : new String[]{"me.mail.cn", "me@mailcn"}) {
            type(activity, R.id.email, bad);
            // bad is the assertion message, so a failure names the address that was wrongly
            // accepted.
            assertFalse(bad, activity.findViewById(R.id.btn).isEnabled());
        }
        type(activity, R.id.email, "me@mail.cn");
        assertTrue(activity.findViewById(R.id.btn).isEnabled());
    }
}
