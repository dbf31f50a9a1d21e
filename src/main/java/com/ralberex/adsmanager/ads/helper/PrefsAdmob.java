/*
 * Static helpers over a single private SharedPreferences file, shared by every reader and writer
 * in the ad layer. Reading a key with the wrong type's helper throws ClassCastException.
 */
package com.ralberex.adsmanager.ads.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference file. A missing string reads as null, a missing flag as false and a
 * missing number as 0.
 */
public class PrefsAdmob {
    private static SharedPreferences prefs(Context context) {
        // Going through the application context maps any Activity or Service to the same file.
        return context.getApplicationContext().getSharedPreferences("PrefsAdmob", Context.MODE_PRIVATE);
    }

    public static String getStringPref(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void saveStringPref(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanPref(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void saveBooleanPref(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getIntPref(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void saveIntPref(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
