package unnamed;

import android.app.Activity;

import com.ralberex.adsmanager.ads.InitBuild;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies app data: ads data the game gives (saved as the server's would be), and the privacy and
 * GDPR links of the data the server sent (fields privacy_url and gdpr_url).
 */
public class RemoteDataLoader {

    public static void load(Activity activity, String dataAds) {
        // The game's ads data is saved as a server reply would be.
        new InitBuild(activity).savePrefJson(dataAds);
    }

    public static void load(Activity activity) {
        String data = AppDataProvider.getData();
        if (data == null) return;
        try {
            JSONObject json = new JSONObject(data);
            // Only present fields overwrite; a missing one keeps the current link, and bad JSON
            // keeps both.
            if (json.has("privacy_url")) AdsConfig.privacyUrl = json.getString("privacy_url");
            if (json.has("gdpr_url")) AdsConfig.gdprUrl = json.getString("gdpr_url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
