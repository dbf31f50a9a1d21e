package unnamed;

import android.content.Context;

import com.ralberex.adsmanager.ads.helper.PrefsAdmob;

/**
 * The analytics switches and counters, kept in the same preference file as the ad settings.
 */
public class Prefs {
    /**
     * All reads go through PrefsAdmob, so keys saved by SettingsLoader show up here.
     */
    public static boolean getBoolean(Context context, String key) {
        return PrefsAdmob.getBooleanPref(context, key);
    }

    public static String getString(Context context, String key) {
        return PrefsAdmob.getStringPref(context, key);
    }

    public static int getInt(Context context, String key) {
        return PrefsAdmob.getIntPref(context, key);
    }

    public static void putInt(Context context, String key, int value) {
        PrefsAdmob.saveIntPref(context, key, value);
    }
}
