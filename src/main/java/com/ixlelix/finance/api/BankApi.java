/*
 * Declares Retrofit endpoints for bank lists, bound cards, card signing and binding, and account
 * registration. precheckSign and bindCard parse the same BindCardSucess type; the others return a
 * bank list, a card list, or nothing beyond the HttpResult wrapper.
 */
package com.ixlelix.finance.api;

import com.ixlelix.finance.bean.BankApiBean;
import com.ixlelix.finance.bean.BankBean;
import com.ixlelix.finance.bean.BindCardSucess;
import com.ixlelix.finance.bean.HttpResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface BankApi {
    @GET("account/bank/list")
    Observable<HttpResult<BankBean>> getBankList();

    @POST("un/sign")
    Observable<HttpResult<Void>> unionSign(@Body RequestBody body);

    @GET("account/bankcard")
    Observable<HttpResult<List<BankApiBean>>> getBankCards();

    @POST("account/precheck/sign")
    Observable<HttpResult<BindCardSucess>> precheckSign(@Body RequestBody body);

    @POST("account/bind")
    Observable<HttpResult<BindCardSucess>> bindCard(@Body RequestBody body);

    @POST("account/register/api")
    Observable<HttpResult<Void>> registerAccountApi(@Body RequestBody body);
}
