/*
 * Drives real API calls through RxHelper and ApiObserver against the stub server, waits with
 * TestServer.await until a callback fills a one-element array, then asserts on what arrived.
 */
package com.ixlelix.finance;

import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.SettingBen;
import com.ixlelix.finance.bean.WebBean;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RequestBodyBuilder;
import com.ixlelix.finance.network.RxHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** The app's network layer (ApiFactory, RxHelper, ApiObserver) against the running stub server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Before
    public void setUp() {
        // Runs before each test, so every test has a server.
        TestServer.start();
    }

    @Test
    public void loginGivesSidThatTheNextCallIsAcceptedWithAndOnlyWithIt() {
        String sid = TestServer.login("13900000301");
        assertEquals(sid, Application.getSid());
        // A one-element array lets the anonymous observer, which can capture only effectively
        // final locals, hand its result back.
        SettingBen[] settings = new SettingBen[1];
        RxHelper.toObservable(ApiFactory.userApi().getSettings()).subscribe(new ApiObserver<SettingBen>() {
            @Override
            public void onSuccess(SettingBen data) {
                settings[0] = data;
            }
        });
        TestServer.await(() -> settings[0] != null);
        assertEquals("13900000301", settings[0].phone);
        assertEquals(0, settings[0].realStatus);

        // Once the stored login info is replaced, the same settings call must fail with
        // StubServer.NOT_LOGGED_IN.
        Application.saveLoginInfo("", "");
        int[] code = new int[1];
        RxHelper.applySchedulers(ApiFactory.userApi().getSettings()).subscribe(new ApiObserver<SettingBen>() {
            @Override
            public void onSuccess(SettingBen data) {
            }

            @Override
            public void onApiError(int errorCode, String msg) {
                code[0] = errorCode;
            }
        });
        // Waiting for a non-zero code works because onApiError is reached only for codes other
        // than SUCCESS, which is 0.
        TestServer.await(() -> code[0] != 0);
        assertEquals(StubServer.NOT_LOGGED_IN, code[0]);
    }

    @Test
    public void apiErrorCodeReachesOnApiErrorUnderBothNamesAndShowsItsMessage() {
        TestServer.login("13900000302");
        int[] code = new int[1];
        // A recharge before a real-name account is opened is expected to be refused with code 4.
        RxHelper.applySchedulers(ApiFactory.accountApi().recharge(new RequestBodyBuilder().put("amount", "100").toJsonBody()))
                .subscribe(new ApiObserver<WebBean>() {
                    @Override
                    public void onSuccess(WebBean data) {
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        code[0] = errorCode;
                        // This override receives the error because the default onApiError forwards
                        // here; calling super keeps the toast that the last assertion reads
                        // through ShadowToast.
                        super.onError(errorCode, message);
                    }
                });
        TestServer.await(() -> code[0] != 0);
        assertEquals(4, code[0]);
        assertEquals("请先实名开户", ShadowToast.getTextOfLatestToast());
    }
}
