/*
 * Declares the single SMS-sending endpoint; ForgetPwdActivity posts phone and codeType here and
 * starts its countdown on success.
 */
package com.ixlelix.finance.api;

import com.ixlelix.finance.bean.CodeInfo;
import com.ixlelix.finance.bean.HttpResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SmsApi {
    @POST("sms")
    Observable<HttpResult<CodeInfo>> sendSms(@Body RequestBody body);
}
