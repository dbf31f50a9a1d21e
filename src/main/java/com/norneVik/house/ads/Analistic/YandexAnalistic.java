package com.norneVik.house.ads.Analistic;

import android.app.Activity;

import java.util.Map;

// Yandex Disabled

public class YandexAnalistic {
    /**
     * Never read or written by any method here.
     */
    private static boolean isTracking = false;

    /**
     * Every method in this class is a no-op, so lifecycle and event calls do nothing, and null
     * arguments are accepted without error.
     */
    public static void Init(Activity activity, String apiKey) {
        // Yandex Disabled
    }

    public static void OnResume(Activity activity) {
        // Yandex Disabled
    }

    public static void OnPause(Activity activity) {
        // Yandex Disabled
    }

    public static void SendError(String error, Throwable throwable) {
        // Yandex Disabled
    }

    public static void SendEvent(String eventName) {
        // Yandex Disabled
    }

    /**
     * The json argument is ignored and never parsed.
     */
    public static void SendEvent(String eventName, String json) {
        // Yandex Disabled
    }

    public static void SendEvent(String eventName, String attribut, Object value) {
        // Yandex Disabled
    }

    public static void SendEvent(String eventName, Map attributes) {
        // Yandex Disabled
    }
}
