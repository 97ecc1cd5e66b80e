package com.ixlelix.finance.api;

import com.ixlelix.finance.bean.HttpResult;
import com.ixlelix.finance.bean.UserInfo;

import io.reactivex.z;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface RegisterApi {


    @POST("user/register")
    z<HttpResult<UserInfo>> register(@Body RequestBody requestBody);

    /**
     * Same path as UserApi.checkPhone, which sends the phone as a query parameter instead.
     */
    @GET("user/phone/check")
    z<HttpResult<Void>> checkPhoneRegistered(@Body RequestBody body);
}
