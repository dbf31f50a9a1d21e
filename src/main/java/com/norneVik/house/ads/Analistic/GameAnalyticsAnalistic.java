/*
 * Wraps the GameAnalytics SDK in the same way as the ByteBrew wrapper. Init sets isTracking only
 * when the stored preference gaii3 is true and key and secret are non-null, and initializes the
 * SDK in that case. Each event method returns without effect while the flag is false. Scores and
 * purchase amounts arrive as ints already rounded by the caller.
 */
package com.norneVik.house.ads.Analistic;

import android.app.Activity;

import com.gameanalytics.sdk.GAProgressionStatus;
import com.gameanalytics.sdk.GameAnalytics;

import unnamed.Prefs;

public class GameAnalyticsAnalistic {
    private static boolean isTracking = false;

    public static void Init(Activity context, String _gaGameKey, String _gaGameSecret)
    {
        if(Prefs.getBoolean(context, "gaii3") && _gaGameKey != null && _gaGameSecret != null) {
            isTracking = true;
            GameAnalytics.initialize(context, _gaGameKey, _gaGameSecret);
        }else {
            isTracking = false;
        }
    }

    public static void SendIAPEvent(String store, String currency, int amount, String itemId, String itemType, String receiptInfo, String signature) {
        if(isTracking) {
            // The SDK order differs from this method's parameters: currency, amount, item type,
            // item id, then a fixed cart label, receipt, store and signature.
            GameAnalytics.addBusinessEvent(currency, amount, itemType, itemId, "cart", receiptInfo, store, signature);
        }
    }
    public static void SendLevelCompleted(final String LVL_Counter, final String LVL_Name, final int LVL_Score)
    {
        if(isTracking) {
            GameAnalytics.addProgressionEvent(GAProgressionStatus.Complete,LVL_Counter, LVL_Name, LVL_Score);
        }
    }
    public static void SendLevelFailed(final String LVL_Counter, final String LVL_Name, final int LVL_Score)
    {
        if(isTracking) {
            GameAnalytics.addProgressionEvent(GAProgressionStatus.Fail,LVL_Counter, LVL_Name, LVL_Score);
        }
    }
    public static void SendLevelStart(final String LVL_Counter, final String LVL_Name)
    {
        if(isTracking) {
            GameAnalytics.addProgressionEvent(GAProgressionStatus.Start,LVL_Counter, LVL_Name);
        }
    }
    public static void SendAdsEvent(String _gaAdType, String _gaAdNetwork, String _gaEventType, String value)
    {
    }
    public static void SendCustomEvent(String eventName){
        if(isTracking) {
            GameAnalytics.addDesignEvent(eventName);
        }
    }
}
