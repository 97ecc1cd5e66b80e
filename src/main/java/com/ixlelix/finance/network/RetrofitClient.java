/*
 * Lazily builds and caches one Retrofit wired to OkHttp, Gson and RxJava 2, so every API built
 * from it shares one client, interceptor and converter.
 */
package com.ixlelix.finance.network;

import com.ixlelix.finance.Application;
import com.ixlelix.finance.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app. Its base URL is read once, on first use: the system property
 * finance.server if set, else the string resource base_url. A logged-in user's requests carry the
 * sid in the header "sid". The data of a Void result is read as null (Gson's reflection can't build
 * java.lang.Void on Java 9 and later).
 */
public class RetrofitClient {

    /**
     * Assigned once, inside the synchronized getter; later calls return the same instance, so a
     * property change after first use does not move the base URL.
     */
    private static Retrofit retrofit;

    /**
     * Synchronized so that two threads arriving at first use do not each build an instance.
     */
    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            // The resource default is looked up even when the property is set, so the application
            // context must exist before the first call.
            String baseUrl = System.getProperty("finance.server", Application.getContext().getString(R.string.base_url));
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        // Checked on every request rather than at build time, so a later login or
                        // logout applies without rebuilding the client; header() replaces any sid
                        // the call already carries.
                        if (Application.isLogin()) {
                            request = request.newBuilder().header("sid", Application.getSid()).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            Gson gson = new GsonBuilder().registerTypeAdapter(Void.class, new TypeAdapter<Void>() {
                @Override
                public void write(JsonWriter out, Void value) throws java.io.IOException {
                    out.nullValue();
                }

                @Override
                public Void read(JsonReader in) throws java.io.IOException {
                    // The value must still be consumed so that the reader stays in position for
                    // the rest of the envelope.
                    in.skipValue();
                    return null;
                }
            }).create();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
