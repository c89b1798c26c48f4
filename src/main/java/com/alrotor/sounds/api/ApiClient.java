/*
 * Builds Retrofit service implementations that share one Gson instance and one OkHttp client
 * builder, with a 15-second connect timeout, pointed at the base URL from ApiConstants.
 */
package com.alrotor.sounds.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alrotor.sounds.storage.ApiConstants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Date fields use the year-month-day hour:minute:second text pattern.
     */
    private static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    private static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

    public static <S> S create(Class<S> sClass) {
        // Each call builds a new client and a new Retrofit instance.
        return new Retrofit.Builder()
                .baseUrl(ApiConstants.baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(clientBuilder.connectTimeout(15, TimeUnit.SECONDS).build())
                .build()
                .create(sClass);
    }

}
