/*
 * Base class for one asynchronous API call whose raw body is parsed with a shared Gson into an
 * ApiResponse of a given type. A subclass passes the target type to the constructor, builds a
 * Retrofit call from getApiService() and hands it over through setCall before execute is invoked.
 * execute runs onStart on the calling thread, enqueues the call, and later reports through
 * onResponse. Success and error bodies are both parsed as JSON, while a parse error or a network
 * failure is reported as an UNKNOWN response instead.
 */
package com.alrotor.sounds.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alrotor.sounds.api.ApiClient;
import com.alrotor.sounds.api.ApiService;
import com.alrotor.sounds.model.ApiResponse;
import com.alrotor.sounds.model.enums.ResponseCodes;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiRequest {
    private static String TAG = ApiRequest.class.getSimpleName();
    /**
     * Shared by all requests; date fields in responses are parsed with the pattern year-month-day
     * hour:minute:second.
     */
    private static Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create();
    private ApiService apiService;
    private Call<ResponseBody> call;
    private Type type;

    private ApiRequest() {
        apiService = ApiClient.create(ApiService.class);
    }

    /**
     * Subclasses pass the Type that fromJson receives for every response of this request; the
     * private constructor runs first, so getApiService is ready before the subclass builds its
     * call.
     */
    protected ApiRequest(Type type) {
        this();
        this.type = type;
    }

    public void onStart() {
    }

    /**
     * Called on the thread where Retrofit delivers callbacks, which on Android is the main thread
     * by default.
     */
    public void onResponse(ApiResponse response) {
    }

    protected void setCall(Call<ResponseBody> call) {
        this.call = call;
    }

    protected ApiService getApiService() {
        return apiService;
    }

    /**
     * setCall must have been called first, or call is null and enqueue throws. A Retrofit Call can
     * be enqueued only once, so a second execute fails unless setCall supplies a new call.
     */
    public synchronized void execute() {
        onStart();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // error responses carry their JSON in the error body
                    if (ResponseCodes.fromInt(response.code()).isSuccess()) {
                        ApiRequest.this.onResponse(ApiResponse.build().fromJson(gson, response.body().string(), type));
                    } else {
                        ApiRequest.this.onResponse(ApiResponse.build().fromJson(gson, response.errorBody().string(), type));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onResponse: ", e);
                    // Reached when reading or parsing either body throws, for example a body that
                    // is not JSON of the given type; the subclass still gets a response, flagged
                    // UNKNOWN.
                    ApiRequest.this.onResponse(ApiResponse.build().fromEnum(ResponseCodes.UNKNOWN));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "Error", t);
                ApiRequest.this.onResponse(ApiResponse.build().fromEnum(ResponseCodes.UNKNOWN));
            }
        });
    }
}
