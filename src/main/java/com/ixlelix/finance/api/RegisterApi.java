package com.ixlelix.finance.api;

import com.ixlelix.finance.bean.HttpResult;
import com.ixlelix.finance.bean.UserInfo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface RegisterApi {


    @POST("user/register")
    Observable<HttpResult<UserInfo>> register(@Body RequestBody requestBody);

    /**
     * Same path as UserApi.checkPhone, which sends the phone as a query parameter instead.
     */
    @GET("user/phone/check")
    Observable<HttpResult<Void>> checkPhoneRegistered(@Body RequestBody body);
}
