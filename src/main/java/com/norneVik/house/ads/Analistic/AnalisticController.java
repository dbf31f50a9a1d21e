/*
 * Fans game events out to the ByteBrew and GameAnalytics wrappers, each of which drops events
 * unless its own Init turned tracking on. Progression and purchase events reach both wrappers, ad
 * events reach only ByteBrew, and custom events lose their value on the GameAnalytics side. Float
 * values are rounded to ints for GameAnalytics.
 */
package com.norneVik.house.ads.Analistic;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import unnamed.Prefs;

public class AnalisticController {
    private static String TAG = "AnalisticController";
    public static void Init(final Activity context) {
    }
    public static void SendError(String Message, Throwable error)
    {
            // Errors are only written to the Android log as message=throwable, using the
            // throwable's toString; nothing is forwarded to analytics.
            Log.e(TAG, Message + "=" + error);
    }
    public static void OnPause(Activity context)
    {
    }
    public static void OnResume(Activity context)
    {
    }
    /**
     * A price of 4.99 becomes Math.round(499.0) = 499 for GameAnalytics, while ByteBrew receives
     * the float unchanged.
     */
    public static void SendIAPEvent(final String Store, final String ItemCurrency, final float ItemPrice, final String ItemName, final String ItemCategory, final String Receipt, final String Signature) {
        //ByteBrew SendIAPEvent
        ByteBrewAnalistic.SendIAPEvent(Store, ItemCurrency, ItemPrice, ItemName, ItemCategory, Receipt, Signature);
        //GameAnalytics SendIAPEvent, its amount in cents
        GameAnalyticsAnalistic.SendIAPEvent(Store, ItemCurrency, Math.round(ItemPrice * 100), ItemName, ItemCategory, Receipt,Signature);
    }
    /**
     * GameAnalytics takes an int score, so 7.5 is rounded to 8 and 7.4 to 7; ByteBrew keeps the
     * float.
     */
    public static void SendLevelCompleted(final String LVL_Counter, final String LVL_Name, final float LVL_Score)
    {
        //ByteBrew SendLevelCompleted
        ByteBrewAnalistic.SendLevelCompleted(LVL_Counter, LVL_Name, LVL_Score);
        //GameAnalytics SendLevelCompleted
        GameAnalyticsAnalistic.SendLevelCompleted(LVL_Counter, LVL_Name, Math.round(LVL_Score));
    }
    public static void SendLevelFailed(final String LVL_Counter, final String LVL_Name, final float LVL_Score)
    {
        //ByteBrew SendLevelFailed
        ByteBrewAnalistic.SendLevelFailed(LVL_Counter, LVL_Name, LVL_Score);
        //GameAnalytics SendLevelFailed
        GameAnalyticsAnalistic.SendLevelFailed(LVL_Counter, LVL_Name, Math.round(LVL_Score));
    }
    public static void SendLevelStart(final String LVL_Counter, final String LVL_Name)
    {
        //ByteBrew SendLevelStart
        ByteBrewAnalistic.SendLevelStart(LVL_Counter, LVL_Name);
        //GameAnalytics SendLevelStart
        GameAnalyticsAnalistic.SendLevelStart(LVL_Counter, LVL_Name);
    }

    public static void SendEventNewInstall(final Context context)
    {
        // Writes the marker 10 under key mmm17 only when a different value is stored, so repeated
        // calls change nothing; no analytics event is sent.
        if(Prefs.getInt(context, "mmm17") != 10) {
            Prefs.putInt(context, "mmm17", 10);
        }
    }

    public static void SendAdsEvent(String AdType, String AdNetwork, String ActionType)
    {
        //ByteBrew SendAdsEvent
        ByteBrewAnalistic.SendAdsEvent(AdType, AdNetwork, ActionType);
    }
    /**
     * EventValue only reaches ByteBrew; GameAnalytics records the event name alone.
     */
    public static void SendCustomEvent(String EventName, String EventValue){
        //ByteBrew SendCustomEvent
        ByteBrewAnalistic.SendCustomEvent(EventName, EventValue);
        //GameAnalytics SendCustomEvent
        GameAnalyticsAnalistic.SendCustomEvent(EventName);
    }
}
