/*
 * Builds a new Retrofit instance on every call and reads BASE_URL at that moment, so a change to
 * BASE_URL takes effect for clients built after it. Responses are parsed by Gson, and callbacks
 * are posted to the main looper through a Handler.
 */
package com.jalvivan.imagetag.webservice;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    // The web service; by default the stand-in of stubs/ on this machine.
    public static String BASE_URL = "http://localhost:8085/";

    public static Retrofit getClient() {
        // One Handler bound to the main looper per client, shared by every callback that client
        // runs.
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks run on the main thread, as WS_Manager's toasts and dialog need.
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable runnable) {
                        // post only queues the callback. Under Robolectric it runs when the main
                        // looper is idled, which is why the tests call idleUntil.
                        handler.post(runnable);
                    }
                })
                .build();
    }
}
