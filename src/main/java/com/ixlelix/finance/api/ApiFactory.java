/*
 * Hands out one Retrofit proxy per API interface, created lazily. Each accessor checks its static
 * field, on first use asks RetrofitClient.getRetrofit() to create the implementation, stores it
 * and returns the stored instance on later calls. Screens call these accessors, e.g. pwdApi() and
 * smsApi() in ForgetPwdActivity, then wrap the resulting Observable with RxHelper.applySchedulers.
 */
package com.ixlelix.finance.api;

import com.ixlelix.finance.network.RetrofitClient;

public class ApiFactory {

    /**
     * Cached proxies, null until their accessor first runs; nothing here resets them.
     */
    private static UserApi userApi;
    private static SmsApi smsApi;
    private static RegisterApi registerApi;
    private static LoginApi loginApi;
    private static PwdApi pwdApi;
    private static ArticleApi articleApi;
    private static BankApi bankApi;
    private static AccountApi accountApi;
    private static ProductApi productApi;
    /**
     * Same pattern as every accessor below: create when null, then reuse.
     */
    public static UserApi userApi() {
        if (userApi == null)
            userApi = RetrofitClient.getRetrofit().create(UserApi.class);
        return userApi;
    }

    public static SmsApi smsApi() {
        if (smsApi == null)
            smsApi = RetrofitClient.getRetrofit().create(SmsApi.class);
        return smsApi;
    }
    public static RegisterApi registerApi() {
        if (registerApi == null)
            registerApi = RetrofitClient.getRetrofit().create(RegisterApi.class);
        return registerApi;
    }
    public static LoginApi loginApi() {
        if (loginApi == null)
            loginApi = RetrofitClient.getRetrofit().create(LoginApi.class);
        return loginApi;
    }

    public static PwdApi pwdApi() {
        if (pwdApi == null)
            pwdApi = RetrofitClient.getRetrofit().create(PwdApi.class);
        return pwdApi;
    }
    public static ArticleApi articleApi() {
        if (articleApi == null)
            articleApi = RetrofitClient.getRetrofit().create(ArticleApi.class);
        return articleApi;
    }

    public static BankApi bankApi() {
        if (bankApi == null)
            bankApi = RetrofitClient.getRetrofit().create(BankApi.class);
        return bankApi;
    }

    public static AccountApi accountApi() {
        if (accountApi == null)
            accountApi = RetrofitClient.getRetrofit().create(AccountApi.class);
        return accountApi;
    }
    public static ProductApi productApi() {
        if (productApi == null) {
            productApi = RetrofitClient.getRetrofit().create(ProductApi.class);
        }
        return productApi;
    }
}
