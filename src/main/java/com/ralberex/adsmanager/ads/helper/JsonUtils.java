/*
 * Each public getter takes the DataApp JSON text, parses it again through parse, and hands one
 * field to a typed saver. The savers write only when the field is present, so running every getter
 * on the same data copies exactly the fields that arrived. Malformed JSON reads as an empty object
 * and changes nothing.
 */
package com.ralberex.adsmanager.ads.helper;

import android.content.Context;

import com.ralberex.adsmanager.ads.Constant.Constant_Pref;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the config server's replies, {"result":"OK","data":...}, and saves each field of the
 * DataApp data into PrefsAdmob under its Constant_Pref key. A field that the data lacks leaves
 * its cached value alone.
 */
public class JsonUtils {

    public static boolean get_isResultOK(String response) {
        try {
            // True only when result is exactly the string OK. A missing result reads as an empty
            // string, and text that is not JSON gives false.
            return "OK".equals(new JSONObject(response).optString("result"));
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * The data part as JSON text, or null when the reply has none or is not JSON.
     */
    public static String get_isResultData(String response) {
        try {
            Object data = new JSONObject(response).opt("data");
            // An explicit "data":null counts as absent. An object or array comes back as compact
            // JSON text, and a plain string comes back as the string itself.
            return data == null || data == JSONObject.NULL ? null : data.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static void saveString(Context context, String json, String field, String key) {
        JSONObject data = parse(json);
        // optString turns numbers into text, so a latitude sent as -6.2 is stored as "-6.2".
        if (data.has(field)) PrefsAdmob.saveStringPref(context, key, data.optString(field));
    }

    private static void saveInt(Context context, String json, String field, String key) {
        JSONObject data = parse(json);
        // optInt converts numeric text, so "30" saves 30. A present value that is not numeric
        // saves 0 and overwrites the cached value.
        if (data.has(field)) PrefsAdmob.saveIntPref(context, key, data.optInt(field));
    }

    private static void saveFlag(Context context, String json, String field, String key) {
        JSONObject data = parse(json);
        // The flag is true only when the field's text is 1: both 1 and "1" give true, while "0",
        // true and "yes" give false.
        if (data.has(field)) PrefsAdmob.saveBooleanPref(context, key, "1".equals(data.optString(field)));
    }

    public static void getData_banner_id(Context context, String json) {
        saveString(context, json, "banner_admob", Constant_Pref.BANNER_ADMOB);
    }

    public static void getData_interestial_id(Context context, String json) {
        saveString(context, json, "inter_admob", Constant_Pref.INTER_ADMOB);
    }

    public static void getDataFB_banner_id(Context context, String json) {
        saveString(context, json, "banner_fb", Constant_Pref.BANNER_FB);
    }

    public static void getDataFB_interestial_id(Context context, String json) {
        saveString(context, json, "inter_fb", Constant_Pref.INTER_FB);
    }

    public static void getData_Rewarded_list(Context context, String json) {
        saveString(context, json, "video_admob", Constant_Pref.VIDEO_ADMOB);
    }

    public static void getData_Rewarded_listFB(Context context, String json) {
        saveString(context, json, "video_fb", Constant_Pref.VIDEO_FB);
    }

    public static void get_isLocation(Context context, String json) {
        saveFlag(context, json, "is_location", Constant_Pref.IS_LOCATION);
    }

    public static void get_setLatitude(Context context, String json) {
        saveString(context, json, "latitude", Constant_Pref.LATITUDE);
    }

    public static void get_setLongitude(Context context, String json) {
        saveString(context, json, "longitude", Constant_Pref.LONGITUDE);
    }

    public static void get_isUseFB(Context context, String json) {
        saveFlag(context, json, "is_use_fb", Constant_Pref.IS_USE_FB);
    }

    public static void get_idApk(Context context, String json) {
        saveString(context, json, "id_apk", Constant_Pref.ID_APP);
    }

    public static void get_setDelayAds(Context context, String json) {
        saveInt(context, json, "delay_ads", Constant_Pref.DELAY_ADS);
    }

    public static void get_setTypeIklan(Context context, String json) {
        saveInt(context, json, "type_iklan", Constant_Pref.TYPE_IKLAN);
    }
}
