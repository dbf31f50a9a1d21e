/*
 * Starts AppsFlyer tracking for an activity through the AppsFlyerLib singleton; the event methods
 * have empty bodies, so calls to them do nothing and report nothing.
 */
package com.norneVik.house.ads.Analistic;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;

public class AppsFlyerAnalytics {
    
    public static void init(Activity activity) {
        // Configuration has to run before start on the same singleton; the null argument means no
        // conversion-data listener is registered.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, activity);
        AppsFlyerLib.getInstance().start(activity);
        
    }

    // Ces méthodes n'envoient rien
    public static void sendTutorial(String tutorialStep) {
    }

    public static void sendLevel(String levelName, String levelInfo) {
    }

    public static void sendPurchase(String purchaseInfo, String price, String currency) {
    }

    public static void sendAdView(String adNetwork, String adType, String adPosition, String adFormat) {
    }

    public static void sendAdClick(String adNetwork, String adType, String adPosition, String adFormat) {
    }

}
