/*
 * Gives tests one shared in-process stub server and a blocking way to run the app's Rx API calls
 * against it. start creates the server lazily and publishes its URL through a system property.
 * call subscribes through the app's RxHelper and ApiObserver, then pumps the main looper with
 * await until a callback fires; data builds on call and demands success. login, openAccount and
 * fund chain these calls into ready-made account states, and each step must succeed before the
 * next runs.
 */
package com.ixlelix.finance;

import com.ixlelix.finance.api.ApiFactory;
import com.ixlelix.finance.bean.HttpResult;
import com.ixlelix.finance.bean.UserInfo;
import com.ixlelix.finance.network.ApiObserver;
import com.ixlelix.finance.network.RequestBodyBuilder;
import com.ixlelix.finance.network.RxHelper;
import com.ixlelix.finance.util2.CryptoUtils;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import stubserver.StubServer;

/**
 * Test helpers: the stub server (stubs/java/stubserver) in-process, waiting on the main looper, the server's SMS
 * outbox, and a logged-in user made through the app's own API calls.
 */
public final class TestServer {

    /**
     * Null until the first start in this sandbox; after that every caller shares this instance.
     */
    private static StubServer server;

    private TestServer() {
    }

    /** Starts the stub server once per Robolectric sandbox and points the app's base URL setting at it. */
    public static synchronized StubServer start() {
        // synchronized together with this null check lets TestApplication and the tests call start
        // repeatedly and still share one server; tests also lock the returned server as a monitor.
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Set as a system property so the app reads it when it first builds its base URL; set
            // after that read, it would have no effect on the app.
            System.setProperty("finance.server", server.baseUrl());
        }
        return server;
    }

    /** Idles the main looper until done; fails after 10 s. */
    public static void await(BooleanSupplier done) {
        // Wall-clock deadline of 10 000 ms, checked before each idle, so a condition that never
        // turns true fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not done within 10 s");
            }
            // Runs whatever is queued on the main looper, so callbacks posted there from
            // background threads are delivered; the 5 ms sleep gives those threads time to post.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The last SMS code that the server issued to phone for codeType. */
    public static String lastCode(String phone, String codeType) {
        return start().lastCode(phone, codeType);
    }

    /** Registers phone if needed, logs it in by SMS code and saves the session; returns the sid. */
    public static String login(String phone) {
        start();
        // A successful checkPhone is taken to mean the phone is still free, so any other code
        // counts as already registered.
        boolean registered = call(ApiFactory.userApi().checkPhone(phone)).code != ApiObserver.SUCCESS;
        // Existing users get code type 1 and new ones type 0; lastCode must be asked with the same
        // type.
        String codeType = registered ? "1" : "0";
        data(ApiFactory.smsApi().sendSms(new RequestBodyBuilder().put("phone", phone).put("codeType", codeType).toJsonBody()));
        RequestBodyBuilder body = new RequestBodyBuilder().put("phone", phone).put("smsCode", lastCode(phone, codeType));
        // The registration password is the MD5 of the phone followed by password1, the same
        // phone+password hashing that AccountTest's serverLogin uses.
        UserInfo user = registered
                ? data(ApiFactory.loginApi().loginByCode(body.toJsonBody()))
                : data(ApiFactory.registerApi().register(body.put("pwd", CryptoUtils.md5(phone + "password1")).toJsonBody()));
        // Stores the new sid and phone so that screens started afterwards run as this logged-in
        // user.
        Application.saveLoginInfo(user.sid, user.phone);
        return user.sid;
    }

    /** Opens the logged-in user's real-name account with pay password 123456. */
    public static void openAccount(String phone) {
        data(ApiFactory.bankApi().registerAccountApi(new RequestBodyBuilder().put("realName", "张三")
                .put("idNo", "110101199001011234").put("payPwd", CryptoUtils.md5(phone + "123456")).toJsonBody()));
    }

    /** A real-name account (pay password 123456) with its depository activated and amount charged. */
    public static void fund(String phone, String amount) {
        openAccount(phone);
        // Runs after openAccount and before recharge; its data is discarded.
        data(ApiFactory.accountApi().getSftPage("3"));
        data(ApiFactory.accountApi().recharge(new RequestBodyBuilder().put("amount", amount).toJsonBody()));
    }

    /** Runs the request as the app does (RxHelper, ApiObserver) and gives its code, msg and data. */
    public static <T> HttpResult<T> call(Observable<HttpResult<T>> request) {
        HttpResult<T> result = new HttpResult<>();
        // A one-element array so the anonymous observer can write to it. It holds result after any
        // server answer or the Throwable after a failure, and stays null until either arrives.
        Object[] done = new Object[1];
        RxHelper.toObservable(request).subscribe(new ApiObserver<T>() {
            @Override
            public void onSuccess(T data) {
                result.data = data;
                done[0] = result;
            }

            @Override
            public void onApiError(int code, String msg) {
                result.code = code;
                result.msg = msg;
                done[0] = result;
            }

            @Override
            public void onError(Throwable e) {
                done[0] = e;
            }
        });
        // Blocks this test thread, pumping the main looper, until one of the three callbacks has
        // fired.
        await(() -> done[0] != null);
        // Only onError failures end the test here; API-level errors come back to the caller in
        // result.code and result.msg.
        if (done[0] instanceof Throwable) {
            throw new AssertionError((Throwable) done[0]);
        }
        return result;
    }

    /** As call, and fails unless the server accepts the request; gives its data. */
    public static <T> T data(Observable<HttpResult<T>> request) {
        HttpResult<T> result = call(request);
        if (result.code != ApiObserver.SUCCESS) {
            // The message carries the server's code and msg, so a failed setup step shows why it
            // failed.
            throw new AssertionError(result.code + " " + result.msg);
        }
        return result.data;
    }
}
