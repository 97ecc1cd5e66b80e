/*
 * Declares read-only Retrofit endpoints for products and tenders; every method is a GET with
 * string query parameters, returning a single object or a list inside HttpResult.
 */
package com.ixlelix.finance.api;

import com.ixlelix.finance.bean.HttpResult;
import com.ixlelix.finance.bean.ProductBean;
import com.ixlelix.finance.bean.ProductCheck;
import com.ixlelix.finance.bean.ProductDetail;
import com.ixlelix.finance.bean.TouZi;
import com.ixlelix.finance.bean.TouziProductDetail;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ProductApi {
    @GET("borrow/tender/config")
    Observable<HttpResult<ProductCheck>> getTenderConfig();

    /**
     * Shares the borrow/list path with getFilteredProducts, which adds type and sort; both parse
     * the same List<ProductBean>.
     */
    @GET("borrow/list")
    Observable<HttpResult<List<ProductBean>>> getProductList(@Query("page") String page);

    /**
     * Takes both an id and a page.
     */
    @GET("borrow/tender/detail")
    Observable<HttpResult<TouziProductDetail>> getTenderDetail(@Query("id") String id,@Query("page") String page);

    /**
     * type, status and page are all passed as strings.
     */
    @GET("borrow/tender/list")
    Observable<HttpResult<List<TouZi>>> getTenderList(@Query("type") String type,@Query("status") String status,
                                             @Query("page") String page);

    @GET("borrow/detail")
    Observable<HttpResult<ProductDetail>> getProductDetail(@Query("id") String id);

    @GET("borrow/list")
    Observable<HttpResult<List<ProductBean>>> getFilteredProducts(@Query("type") String type,
                                                         @Query("sort") String sort,
                                                         @Query("page") String page);
}
