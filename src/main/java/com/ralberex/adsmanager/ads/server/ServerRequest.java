package com.ralberex.adsmanager.ads.server;

import android.os.Handler;
import android.os.Looper;

import com.ralberex.adsmanager.R;
import com.ralberex.adsmanager.ads.InitServer;

import retrofit2.Retrofit;

/**
 * Retrofit for the config server whose base URL is the setting server_url. Replies are handed
 * to the main thread, where the callers build dialogs and ad views.
 */
public class ServerRequest {
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        // Built once and cached. A later change to server_url is not seen.
        if (retrofit == null) {
            Handler main = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(InitServer.mInstance.getString(R.string.server_url))
                    .callbackExecutor(main::post)
                    .build();
        }
        return retrofit;
    }
}
