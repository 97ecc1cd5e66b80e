/*
 * Declares Retrofit endpoints for articles: detail, comments, lists, publishing, likes and
 * commenting. Reads are GET requests keyed by id and page strings; writes POST a caller-built
 * RequestBody and yield only the HttpResult wrapper.
 */
package com.ixlelix.finance.api;

import com.ixlelix.finance.bean.ArticleDetail;
import com.ixlelix.finance.bean.HttpResult;
import com.ixlelix.finance.bean.Interactive;
import com.ixlelix.finance.bean.ReplayInfo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ArticleApi {
    @GET("article/detail")
    Observable<HttpResult<ArticleDetail>> getArticleDetail(@Query("id") String id);

    @GET("article/comment/list")
    Observable<HttpResult<List<ReplayInfo>>> getComments(@Query("id") String id, @Query("page") String page);

    /**
     * hot and type are sent as given; Retrofit drops a null one from the query.
     */
    @GET("article/list")
    Observable<HttpResult<List<Interactive>>> getArticleList(@Query("page") String page,
                                                    @Query("hot") String hot,
                                                    @Query("type") String type);

    @POST("article/publish")
    Observable<HttpResult<Void>> publishArticle(@Body RequestBody body);

    /**
     * Takes only a page; no user id is part of the request.
     */
    @GET("article/mine")
    Observable<HttpResult<List<Interactive>>> getMyArticles(@Query("page") String page);

    @POST("article/zan")
    Observable<HttpResult<Void>> likeArticle(@Body RequestBody body);

    @POST("article/comment")
    Observable<HttpResult<Void>> postComment(@Body RequestBody body);
}
