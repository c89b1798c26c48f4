/*
 * Declares two GET endpoints whose results come back as raw response bodies, left for the caller
 * to parse.
 */
package com.alrotor.sounds.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiService {

    @GET("/contents/{apiKey}/{lastId}")
    Call<ResponseBody> getContents(@Path("apiKey") String apiKey, @Path("lastId") int lastId);

    @GET("/apps/related/{apiKey}/{checkSum}")
    Call<ResponseBody> getRelatedApps(@Path("apiKey") String apiKey, @Path("checkSum") int checkSum);

}
