/*
 * Keeps the ad counters in memory for the life of the process. getAdsCounterItem creates them
 * lazily once mInstance is set, callers bump them through the Counter methods, and
 * saveDataTrackerAds writes a snapshot of all five. Nothing resets the counters or reads the saved
 * JSON back.
 */
package com.ralberex.adsmanager.ads;

import android.content.Context;

import com.ralberex.adsmanager.ads.helper.PrefsAdmob;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the application context (set at start by AppStarter) and the ad counters: requests,
 * impressions and clicks per network and format. saveDataTrackerAds stores them as JSON in
 * PrefsAdmob under "data_tracker_ads". There are no counters before the context is set.
 */
public class InitServer {
    public static Context mInstance;
    private static CounterItem counterItem;

    public static CounterItem getAdsCounterItem() {
        // Returns null until mInstance is set, so callers must check; once made, the same
        // CounterItem is returned for the rest of the process.
        if (counterItem == null && mInstance != null) counterItem = new CounterItem();
        return counterItem;
    }

    public static void saveDataTrackerAds() {
        // Before any counter exists there is nothing to save, and the stored value is left as it
        // was.
        if (mInstance == null || counterItem == null) return;
        try {
            JSONObject json = new JSONObject();
            json.put("admob_banner", counterItem.admobBanner.toJson());
            json.put("fan_banner", counterItem.fanBanner.toJson());
            json.put("admob_inter", counterItem.admobInter.toJson());
            json.put("fan_inter", counterItem.fanInter.toJson());
            json.put("house_inter", counterItem.houseInter.toJson());
            // Each save replaces the whole stored value, e.g.
            // {"admob_banner":{"request":3,"impression":2,"klicked":1},...}, with the counts since
            // this process created its counters.
            PrefsAdmob.saveStringPref(mInstance, "data_tracker_ads", json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static class CounterItem {
        private final Counter admobBanner = new Counter();
        private final Counter fanBanner = new Counter();
        private final Counter admobInter = new Counter();
        private final Counter fanInter = new Counter();
        private final Counter houseInter = new Counter();

        public Counter getCounterAdmobBanner() {
            return admobBanner;
        }

        public Counter getCounterFANBanner() {
            return fanBanner;
        }

        public Counter getCounterAdmobInter() {
            return admobInter;
        }

        public Counter getCounterFANInter() {
            return fanInter;
        }

        public Counter getCounterHouseInter() {
            return houseInter;
        }
    }

    public static class Counter {
        private int request;
        private int impression;
        private int klicked;

        public void addRequest() {
            request++;
        }

        public void addImpression() {
            impression++;
        }

        public void addKlicked() {
            klicked++;
        }

        private JSONObject toJson() throws JSONException {
            return new JSONObject().put("request", request).put("impression", impression).put("klicked", klicked);
        }
    }
}
