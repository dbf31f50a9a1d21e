/*
 * Wraps the ByteBrew SDK behind static methods that share one flag. Init sets isTracking only when
 * the stored preference bbii3 is true and both key and secret are non-null, and in that case
 * initializes the SDK. Every Send method checks the flag and does nothing when it is false. The
 * remote-config and push helpers call the SDK directly, regardless of the flag.
 */
package com.norneVik.house.ads.Analistic;

import android.app.Activity;

import com.bytebrew.bytebrewlibrary.ByteBrew;
import com.bytebrew.bytebrewlibrary.ByteBrewProgressionType;
import com.bytebrew.bytebrewlibrary.RemoteConfigListener;

import unnamed.Prefs;

public class ByteBrewAnalistic {
    /**
     * Starts false, so events sent before Init, or after an Init that failed its checks, are
     * dropped silently.
     */
    private static boolean isTracking = false;


    public static void Init(Activity context, String ByteBrewKey, String ByteBrewSecret)
    {
        // Each call re-evaluates the conditions, so calling Init again can also switch tracking
        // off.
        if(Prefs.getBoolean(context, "bbii3") && ByteBrewKey != null && ByteBrewSecret != null) {
            isTracking = true;
            ByteBrew.InitializeByteBrew(ByteBrewKey, ByteBrewSecret, "Android Native", context);
        }else {
            isTracking = false;
        }
    }

    public static void RemoteConfigByteBrew() {
        // The listener ignores the result, so callers get no signal here when configs arrive;
        // values are read later through RemoteConfigByteBrewData.
        ByteBrew.LoadRemoteConfigs(new RemoteConfigListener() {
            @Override
            public void RetrievedConfigs(boolean b) {
            }
        });
        if(ByteBrew.HasRemoteConfigsBeenSet()){}
    }

    public static String RemoteConfigByteBrewData(String Values, String Default) {
        // Default is handed to the SDK as the fallback for the key Values.
        return ByteBrew.RetrieveRemoteConfigValue(Values, Default);
    }


    public static void BytePush(Activity context) {
            // Not guarded by isTracking, unlike the event methods.
            ByteBrew.StartPushNotifications(context);
    }

    public static void SendIAPEvent(String Store, String ItemCurrency, float ItemPrice, String ItemName, String ItemCategory, String Receipt, String Signature)
    {
        if(isTracking) {
            ByteBrew.TrackGoogleInAppPurchaseEvent(Store, ItemCurrency, ItemPrice, ItemName, ItemCategory, Receipt, Signature);
        }
    }
    public static void SendLevelCompleted(final String LVL_Counter, final String LVL_Name, final float LVL_Score)
    {
        if(isTracking) {
            ByteBrew.NewProgressionEvent(ByteBrewProgressionType.Completed, LVL_Counter, LVL_Name, LVL_Score);
        }
    }
    public static void SendLevelFailed(final String LVL_Counter, final String LVL_Name, final float LVL_Score)
    {
        if(isTracking) {
            ByteBrew.NewProgressionEvent(ByteBrewProgressionType.Failed, LVL_Counter, LVL_Name, LVL_Score);
        }
    }
    public static void SendLevelStart(final String LVL_Counter, final String LVL_Name)
    {
        if(isTracking) {
            // Start events carry no score, unlike completed and failed events.
            ByteBrew.NewProgressionEvent(ByteBrewProgressionType.Started, LVL_Counter, LVL_Name);
        }
    }

    public static void SendAdsEvent(String _bbAdType, String _bbAdNetwork, String _bbEventType)
    {
        if(isTracking) {
            ByteBrew.TrackAdEvent(_bbAdType, _bbAdNetwork, _bbEventType);
        }
    }
    /**
     * The sub-event name is the EventValue passed in by AnalisticController.
     */
    public static void SendCustomEvent(String _bbEventName, String _bbSubEventName){
        if(isTracking) {
            ByteBrew.NewCustomEvent(_bbEventName,_bbSubEventName);
        }
    }




}
