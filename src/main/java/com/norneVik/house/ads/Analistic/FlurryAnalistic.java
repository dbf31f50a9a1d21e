/*
 * Offers Flurry-style init, error and event entry points whose bodies are all empty, so any call,
 * with any arguments including null, returns at once and records nothing.
 */
package com.norneVik.house.ads.Analistic;

import android.app.Activity;

import java.util.Map;

public class FlurryAnalistic {

    private static boolean isTracking = false;

    public static void Init(Activity activity, String apiKey) {
        // Flurry Disabled

    }

    public static void SendError(String error, Throwable throwable) {
        // Flurry Disabled
    }

    public static void SendEvent(String event) {
        // Flurry Disabled
    }

    public static void SendEvent(String event, Map properties) {
        // Flurry Disabled
    }
}
