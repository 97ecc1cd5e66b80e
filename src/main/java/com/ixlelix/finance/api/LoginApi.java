/*
 * Declares one Retrofit endpoint, a code-based login that POSTs a caller-built body and returns
 * UserInfo inside HttpResult.
 */
package com.ixlelix.finance.api;

import com.ixlelix.finance.bean.HttpResult;
import com.ixlelix.finance.bean.UserInfo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginApi {


    @POST("user/code/login")
    Observable<HttpResult<UserInfo>> loginByCode(@Body RequestBody requestBody);
}
