/*
 * Declares the registration endpoint, which POSTs a caller-built body and returns UserInfo, and a
 * GET that checks a phone number; that check parses no body, so its outcome lies in the HttpResult
 * wrapper.
 */
package com.ixlelix.finance.api;

import com.ixlelix.finance.bean.HttpResult;
import com.ixlelix.finance.bean.UserInfo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RegisterApi {


    @POST("user/register")
    Observable<HttpResult<UserInfo>> register(@Body RequestBody requestBody);

    /**
     * Same path and query as UserApi.checkPhone.
     */
    @GET("user/phone/check")
    Observable<HttpResult<Void>> checkPhoneRegistered(@Query("phone") String phone);
}
