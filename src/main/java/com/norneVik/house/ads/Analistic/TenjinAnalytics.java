/*
 * Connects to Tenjin only when preference tii2 is true and a key is stored under tii1; otherwise
 * Init does nothing.
 */
package com.norneVik.house.ads.Analistic;

import android.app.Activity;

import com.tenjin.android.TenjinSDK;

import unnamed.Prefs;

public class TenjinAnalytics {
    public static void Init(Activity context)
    {
        if(Prefs.getBoolean(context, "tii2") && Prefs.getString(context, "tii1") != null) {
            TenjinSDK.getInstance(context, Prefs.getString(context, "tii1")).connect();
        }
    }

}
