/*
 * Stand-in for Google's ad-consent SDK, part of the ad service that this build does not rebuild.
 */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * Keeps the consent status in the app's preferences. The stand-in can't tell where the device
 * is, so the location always counts as "EEA or unknown"; an update answers (on the main looper)
 * with the stored status.
 */
public class ConsentInformation {
    private static final String STATUS = "consent_status";
    private final SharedPreferences prefs;

    private ConsentInformation(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public void setDebugGeography(DebugGeography geography) {
    }

    public void setTagForUnderAgeOfConsent(boolean underAge) {
        prefs.edit().putBoolean("tag_under_age", underAge).apply();
    }

    /**
     * The publisher ids are ignored and the update never fails; the real update asks the server.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(getConsentStatus()));
    }

    public void setConsentStatus(ConsentStatus status) {
        prefs.edit().putString(STATUS, status.name()).apply();
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(prefs.getString(STATUS, ConsentStatus.UNKNOWN.name()));
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
