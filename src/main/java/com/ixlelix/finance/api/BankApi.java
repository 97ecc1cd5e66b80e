package com.ixlelix.finance.api;

import com.ixlelix.finance.bean.BankApiBean;
import com.ixlelix.finance.bean.BankBean;
import com.ixlelix.finance.bean.BindCardSucess;
import com.ixlelix.finance.bean.HttpResult;

import io.reactivex.z;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Bank card endpoints. Request bodies arrive prebuilt as RequestBody, so field names are set by
 * the callers. precheckSign and bindCard both yield BindCardSucess.
 */
public interface BankApi {
    @GET("account/bank/list")
    z<HttpResult<BankBean>> getBankList();

    @POST("un/sign")
    z<HttpResult<Void>> unionSign(@Body RequestBody body);

    @GET("account/bankcard")
    z<HttpResult<List<BankApiBean>>> getBankCards();

    @POST("account/precheck/sign")
    z<HttpResult<BindCardSucess>> precheckSign(@Body RequestBody body);

    @POST("account/bind")
    z<HttpResult<BindCardSucess>> bindCard(@Body RequestBody body);

    @POST("account/register/api")
    z<HttpResult<Void>> registerAccountApi(@Body RequestBody body);
}
