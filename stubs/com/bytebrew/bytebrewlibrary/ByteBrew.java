/*
 * Stand-in for the ByteBrew analytics SDK, which no registry serves: each call is printed as one
 * line and kept in ByteBrew.calls; nothing is sent anywhere.
 */
package com.bytebrew.bytebrewlibrary;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Remote config holds only what was put in {@link #remoteConfigs}; a key not there answers the
 * caller's default.
 */
public class ByteBrew {
    public static final List<String> calls = new ArrayList<>();
    public static final Map<String, String> remoteConfigs = new HashMap<>();
    private static boolean configsLoaded;

    private static void record(Object... parts) {
        StringBuilder line = new StringBuilder("ByteBrew");
        for (Object part : parts) line.append(' ').append(part);
        System.out.println(line);
        synchronized (calls) {
            calls.add(line.toString());
        }
    }

    public static void InitializeByteBrew(String appId, String key, String engine, Activity activity) {
        record("InitializeByteBrew", appId, engine);
    }

    public static void LoadRemoteConfigs(RemoteConfigListener listener) {
        record("LoadRemoteConfigs");
        new Handler(Looper.getMainLooper()).post(() -> {
            configsLoaded = true;
            listener.RetrievedConfigs(true);
        });
    }

    public static boolean HasRemoteConfigsBeenSet() {
        return configsLoaded;
    }

    public static String RetrieveRemoteConfigValue(String key, String defaultValue) {
        return configsLoaded ? remoteConfigs.getOrDefault(key, defaultValue) : defaultValue;
    }

    public static void StartPushNotifications(Activity activity) {
        record("StartPushNotifications");
    }

    public static void TrackGoogleInAppPurchaseEvent(String store, String currency, float price, String itemId,
                                                     String category, String receipt, String signature) {
        record("TrackGoogleInAppPurchaseEvent", store, currency, price, itemId, category, receipt, signature);
    }

    public static void NewProgressionEvent(ByteBrewProgressionType type, String environment, String stage, float value) {
        record("NewProgressionEvent", type, environment, stage, value);
    }

    public static void NewProgressionEvent(ByteBrewProgressionType type, String environment, String stage) {
        record("NewProgressionEvent", type, environment, stage);
    }

    public static void TrackAdEvent(String adType, String adProvider, String adUnit) {
        record("TrackAdEvent", adType, adProvider, adUnit);
    }

    public static void NewCustomEvent(String eventName, String value) {
        record("NewCustomEvent", eventName, value);
    }
}
