/*
 * Tests that the settings screen shows the user's state from the stub server, opens the right
 * screens, uploads a picked avatar and logs out. Setup goes through the API, and the screen is
 * opened with settingsScreen so its rows are filled. Results are checked by reading the server
 * back, so each test proves the server state changed and not only the view.
 */
package com.ixlelix.finance.settings;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ixlelix.finance.Application;
import com.ixlelix.finance.R;
import com.ixlelix.finance.TestServer;
import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.network.RequestBodyBuilder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;

import stubserver.StubServer;

import static com.ixlelix.finance.settings.PayPasswordTest.code;
import static com.ixlelix.finance.settings.PayPasswordTest.next;
import static com.ixlelix.finance.settings.PayPasswordTest.settings;
import static com.ixlelix.finance.settings.PayPasswordTest.settingsScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUsersSettingsAndOpensTheScreensThatChangeThem() {
        TestServer.login("13700090031");
        // Setting the mailbox through the API first makes e-mail the only row shown as bound for
        // this fresh user.
        code(ApiFactory.userApi().updateMailbox(new RequestBodyBuilder().put("mailbox", "me@mail.cn").toJsonBody()));
        SettingsActivity activity = settingsScreen();
        assertEquals("13700090031", shown(activity, R.id.tv_phone));
        assertEquals("未开户", shown(activity, R.id.tv_real));
        assertEquals("未绑定", shown(activity, R.id.tv_bank));
        assertEquals("已绑定", shown(activity, R.id.tv_email));
        assertEquals("未设置", shown(activity, R.id.tv_pay));
        activity.findViewById(R.id.real_row).performClick();
        next(activity, RealNameAuthActivity.class);
        activity.findViewById(R.id.bank_row).performClick();
        next(activity, BankCardActivity.class);
        activity.findViewById(R.id.pwd_row).performClick();
        // The default of -1 tells a missing extra apart from the 0 passed for a user with no pay
        // password.
        assertEquals(0, next(activity, PwdManageActivity.class).getIntent().getIntExtra("payPwdStatus", -1));
    }

    @Test
    public void avatarRowUploadsTheCroppedPicture() throws Exception {
        TestServer.login("13700090032");
        SettingsActivity activity = settingsScreen();
        activity.findViewById(R.id.avatar_row).performClick();
        // The row opens the picture picker for a result, and its intent is needed to answer it
        // below.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        File picture = File.createTempFile("avatar", ".jpg");
        // A few bytes in a real file are enough, since the check compares what was uploaded with
        // exactly these bytes.
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // putIntentResult packs the chosen media the way the picker returns it, so the screen
        // handles it as a real pick.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // The server's avatarUrl is expected to equal the file's bytes as a base64 JPEG data URL.
        String url = "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(Files.readAllBytes(picture.toPath()));
        // Polled, because the upload finishes after the result has been handled.
        TestServer.await(() -> url.equals(settings().avatarUrl));
    }

    @Test
    public void logoutClearsTheLoginStateAndEndsTheSession() {
        String sid = TestServer.login("13700090033");
        SettingsActivity activity = settingsScreen();
        activity.findViewById(R.id.logout).performClick();
        TestServer.await(activity::isFinishing);
        assertFalse(Application.isLogin());
        assertEquals("", Application.getSid());
        // Putting the old session back locally shows the session also ended on the server, which
        // now answers NOT_LOGGED_IN.
        Application.saveLoginInfo(sid, "13700090033");
        assertEquals(StubServer.NOT_LOGGED_IN, code(ApiFactory.userApi().getSettings()));
    }
}
