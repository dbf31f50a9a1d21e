package unnamed;

import android.app.Activity;

import com.ralberex.adsmanager.ads.helper.PrefsAdmob;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts the analytics switches of the server's app data into Prefs: bbii3 (ByteBrew), gaii3
 * (GameAnalytics) and tii2 (Tenjin) on when "1", and tii1, Tenjin's key.
 */
public class SettingsLoader {

    public static void load(Activity activity) {
        String data = AppDataProvider.getData();
        if (data == null) return;
        try {
            JSONObject json = new JSONObject(data);
            for (String flag : new String[]{"bbii3", "gaii3", "tii2"}) {
                // Any value other than the string "1" saves false; an absent key keeps its stored
                // value.
                if (json.has(flag)) PrefsAdmob.saveBooleanPref(activity, flag, "1".equals(json.getString(flag)));
            }
            // Saved as given; an absent tii1 keeps the stored key.
            if (json.has("tii1")) PrefsAdmob.saveStringPref(activity, "tii1", json.getString("tii1"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
