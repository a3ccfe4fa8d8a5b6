package com.example.dufil.utility;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Builds the Retrofit instance every screen and the sync service call the web API through.
 */
public class ApiUtils {

    /**
     * The web API's host. The system property "dufil.api_url" points the app at another one.
     */
    public static final String BASE_URL = "https://mobileapp.example/";

    /**
     * BASE_URL, or the host the system property "dufil.api_url" gives. Image paths are built on it
     * too.
     */
    public static String baseUrl() {
        return System.getProperty("dufil.api_url", BASE_URL);
    }

    /**
     * JSON fields the models do not hold are skipped. Callbacks run on the main thread, so they
     * may touch views.
     */
    public static Retrofit getClient() {
        ObjectMapper mapper = new ObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .addConverterFactory(JacksonConverterFactory.create(mapper))
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable runnable) {
                        new Handler(Looper.getMainLooper()).post(runnable);
                    }
                })
                .build();
    }
}
