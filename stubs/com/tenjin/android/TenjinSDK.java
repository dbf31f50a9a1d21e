/*
 * Stand-in for the Tenjin attribution SDK, which no registry serves: each call is printed as one
 * line and kept in TenjinSDK.calls; nothing is sent anywhere.
 */
package com.tenjin.android;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class TenjinSDK {
    public static final List<String> calls = new ArrayList<>();
    private final String apiKey;

    private TenjinSDK(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * Unlike Tenjin's single shared instance, each call makes a new one.
     */
    public static TenjinSDK getInstance(Activity activity, String apiKey) {
        return new TenjinSDK(apiKey);
    }

    public void connect() {
        String line = "TenjinSDK connect " + apiKey;
        System.out.println(line);
        synchronized (calls) {
            calls.add(line);
        }
    }
}
