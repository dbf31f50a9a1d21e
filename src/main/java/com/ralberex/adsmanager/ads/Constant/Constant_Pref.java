/*
 * Public key names for PrefsAdmob. The type stored under a key follows the JsonUtils saver:
 * IS_USE_FB and IS_LOCATION hold booleans, DELAY_ADS and TYPE_IKLAN hold ints.
 */
package com.ralberex.adsmanager.ads.Constant;

/**
 * Keys under which PrefsAdmob keeps the server's ad configuration and the ad bookkeeping.
 */
public class Constant_Pref {
    /**
     * Filled from the server field id_apk, not id_app.
     */
    public static String ID_APP = "id_app";
    public static String COM_APP_UPDATE = "com_app_update";
    public static String APP_UPDATE = "app_update";
    public static String DATAJSON_LISTADS = "datajson_listads";
    public static String PREF_DATA_SUCCES = "pref_data_succes";
    public static String IS_FIVE_START = "is_five_start";
    public static String IS_USE_FB = "is_use_fb";
    public static String BANNER_ADMOB = "banner_admob";
    public static String INTER_ADMOB = "inter_admob";
    public static String VIDEO_ADMOB = "video_admob";
    public static String BANNER_FB = "banner_fb";
    public static String INTER_FB = "inter_fb";
    public static String VIDEO_FB = "video_fb";
    public static String DELAY_ADS = "delay_ads";
    public static String TYPE_IKLAN = "type_iklan";
    public static String LAST_DATE_ADS = "last_date_ads";
    public static String IS_LOCATION = "is_location";
    public static String LATITUDE = "latitude";
    public static String LONGITUDE = "longitude";
    /**
     * Holds the raw DataApp JSON that AppInitializer writes and AppDataProvider reads.
     */
    public static String DATA_APP = "data_app";
}
