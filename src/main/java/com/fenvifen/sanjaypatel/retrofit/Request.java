package com.fenvifen.sanjaypatel.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.fenvifen.sanjaypatel.BuildConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the web API client on BuildConfig.BASE_URL. Answers are parsed with Gson and every
 * callback runs on the main thread, so screens can touch their views in onResponse and onFailure.
 */
public class Request {

    /**
     * Shared by every client, so repeated calls reuse one connection pool and thread pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static WebService create() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BuildConfig.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        return retrofit.create(WebService.class);
    }
}
