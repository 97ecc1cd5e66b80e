package com.ixlelix.finance.network;

import com.ixlelix.finance.Application;
import com.ixlelix.finance.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app. Its base URL is read once, on first use: the system property
 * finance.server if set, else the string resource base_url. A logged-in user's requests carry the
 * sid in the header "sid".
 */
public class RetrofitClient {

    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            String baseUrl = System.getProperty("finance.server", Application.getContext().getString(R.string.base_url));
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        if (Application.isLogin()) {
                            request = request.newBuilder().header("sid", Application.getSid()).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
