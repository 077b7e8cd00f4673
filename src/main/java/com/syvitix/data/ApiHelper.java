/*
 * Builds one shared Retrofit client when the class loads and hands out its RestApi proxy. Every
 * caller of getService gets the same instance, and Gson turns JSON replies into model objects.
 */
package com.syvitix.data;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiHelper {
    // Request bodies carry passwords, so only request lines are logged
    private static final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC);

    /**
     * A single OkHttpClient is reused for every call, so its connections are pooled.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
    private static final Retrofit RETROFIT = new Retrofit.Builder()
            .baseUrl("http://books-api.example/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    private static final RestApi SERVICE = RETROFIT.create(RestApi.class);

    public static RestApi getService() {
        return SERVICE;
    }
}
