/*
 * Declares Retrofit endpoints for login, logout, avatar, messages, settings, pay and login
 * passwords, the version check, the home page and the agreement. GETs take string query parameters
 * and POSTs a caller-built RequestBody; every method yields an Observable of HttpResult, with Void
 * where only the wrapper matters. Two paths here, article/msg and article/msg/cnt, sit under
 * article/ rather than user/.
 */
package com.ixlelix.finance.api;

import com.ixlelix.finance.bean.AgreementBean;
import com.ixlelix.finance.bean.FirstPageBean;
import com.ixlelix.finance.bean.HttpResult;
import com.ixlelix.finance.bean.Message;
import com.ixlelix.finance.bean.MsgNum;
import com.ixlelix.finance.bean.PersonalMes;
import com.ixlelix.finance.bean.Photo;
import com.ixlelix.finance.bean.SettingBen;
import com.ixlelix.finance.bean.UpDataBean;
import com.ixlelix.finance.bean.UserInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserApi {

    @GET("user/avatar")
    Observable<HttpResult<Photo>> getAvatar();

    /**
     * Paged personal messages; getMessageCount reads the count under the same article/msg prefix.
     */
    @GET("article/msg")
    Observable<HttpResult<List<PersonalMes>>> getPersonalMessages(@Query("page") String page);

    @GET("user/news")
    Observable<HttpResult<Message>> getNews(@Query("type") String type, @Query("page") String page);

    @POST("user/login")
    Observable<HttpResult<UserInfo>> login(@Body RequestBody requestBody);

    @GET("article/msg/cnt")
    Observable<HttpResult<MsgNum>> getMessageCount();

    /**
     * The version check takes only a name string as its query.
     */
    @GET("version")
    Observable<HttpResult<UpDataBean>> checkUpdate(@Query("name") String name);

    @POST("user/mailbox")
    Observable<HttpResult<Void>> updateMailbox(@Body RequestBody requestBody);

    @GET("account/setting")
    Observable<HttpResult<SettingBen>> getSettings();

    /**
     * Also declared in RegisterApi, as checkPhoneRegistered.
     */
    @GET("user/phone/check")
    Observable<HttpResult<Void>> checkPhone(@Query("phone") String phone);

    @POST("user/set/pay")
    Observable<HttpResult<Void>> setPayPassword(@Body RequestBody requestBody);

    /**
     * logout POSTs with no body at all.
     */
    @POST("user/logout")
    Observable<HttpResult<Void>> logout();

    /**
     * uploadAvatar and getAvatar share the user/avatar path, told apart by HTTP method.
     */
    @POST("user/avatar")
    Observable<HttpResult<Void>> uploadAvatar(@Body RequestBody body);

    @GET("index")
    Observable<HttpResult<FirstPageBean>> getHomePage();

    @POST("user/modify/pay")
    Observable<HttpResult<Void>> modifyPayPassword(@Body RequestBody body);

    @POST("user/modify/pwd")
    Observable<HttpResult<Void>> modifyPassword(@Body RequestBody body);

    @GET("agreement")
    Observable<HttpResult<AgreementBean>> getAgreement();
}
