/*
 * Declares password-recovery endpoints. verifyResetCode and resetPassword POST to the same
 * user/forget/pwd path and differ only in how the response is parsed, UserInfo versus Void;
 * ForgetPwdActivity calls resetPassword with step "1".
 */
package com.ixlelix.finance.api;

import com.ixlelix.finance.bean.HttpResult;
import com.ixlelix.finance.bean.UserInfo;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PwdApi {
    @POST("user/forget/pwd")
    Observable<HttpResult<UserInfo>> verifyResetCode(@Body RequestBody requestBody);

    @POST("user/forget/pwd")
    Observable<HttpResult<Void>> resetPassword(@Body RequestBody requestBody);

    @POST("user/forget/pay")
    Observable<HttpResult<Void>> resetPayPassword(@Body RequestBody requestBody);
}
