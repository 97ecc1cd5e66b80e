/*
 * Declares the Retrofit endpoints for account funds, coins, red envelopes, recharge, withdrawal
 * and tendering. Retrofit builds the implementation from these annotations and
 * ApiFactory.accountApi caches it; each method returns an Observable of HttpResult wrapping the
 * parsed body. GET methods pass their arguments as query strings, POST methods send a prebuilt
 * RequestBody, and a Void result means only the wrapper carries information.
 */
package com.ixlelix.finance.api;

import com.ixlelix.finance.bean.AccountMoney;
import com.ixlelix.finance.bean.ChargeBen;
import com.ixlelix.finance.bean.HttpResult;
import com.ixlelix.finance.bean.MoneyDetail;
import com.ixlelix.finance.bean.MyIcon;
import com.ixlelix.finance.bean.RedenvelopeBean;
import com.ixlelix.finance.bean.TotalTenderBean;
import com.ixlelix.finance.bean.VirtualCurrencyBean;
import com.ixlelix.finance.bean.ViturlUseBean;
import com.ixlelix.finance.bean.WebBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AccountApi {
    @GET("account/funds")
    Observable<HttpResult<ChargeBen>> getFunds();

    @GET("account/sft/index")
    Observable<HttpResult<WebBean>> getSftPage(@Query("funcCode") String funcCode);

    /**
     * Paged lists take the page number as a String; Retrofit leaves out a query parameter whose
     * value is null.
     */
    @GET("account/funds/record")
    Observable<HttpResult<MoneyDetail>> getFundsRecord(@Query("type") String type, @Query("page") String page);

    /**
     * Three string filters are sent: page, month and type.
     */
    @GET("borrow/collection/list")
    Observable<HttpResult<MyIcon>> getCollectionList(@Query("page") String page, @Query("month") String month, @Query("type") String type);

    @POST("borrow/auto")
    Observable<HttpResult<Void>> setAutoBid(@Body RequestBody body);

    @GET("account/coin")
    Observable<HttpResult<VirtualCurrencyBean>> getVirtualCoin();

    @GET("account/coin/list")
    Observable<HttpResult<List<ViturlUseBean>>> getCoinList(@Query("type") String type, @Query("page") String page);
    /**
     * Unlike the other lists this one takes no page, only size, status and amount filters.
     */
    @GET("account/redpack/list")
    Observable<HttpResult<List<RedenvelopeBean>>> getRedEnvelopes(@Query("size") String size,
                                                         @Query("status") String status,
                                                         @Query("amount") String amount);
    @POST("account/recharge/mobile")
    Observable<HttpResult<WebBean>> recharge(@Body RequestBody body);

    @GET("account/info")
    Observable<HttpResult<AccountMoney>> getAccountInfo();

    @POST("account/register/web")
    Observable<HttpResult<WebBean>> registerWeb(@Body RequestBody body);
    @GET("borrow/tender/gather")
    Observable<HttpResult<TotalTenderBean>> getTenderSummary();
    /**
     * withdraw returns a WebBean, while withdrawApi on its own path returns nothing beyond the
     * wrapper.
     */
    @POST("account/withdraw")
    Observable<HttpResult<WebBean>> withdraw(@Body RequestBody body);

    @POST("borrow/tender")
    Observable<HttpResult<Void>> tender(@Body RequestBody body);

    @POST("account/withdraw/api")
    Observable<HttpResult<Void>> withdrawApi(@Body RequestBody body);


}
