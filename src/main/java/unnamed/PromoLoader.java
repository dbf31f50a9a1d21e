package unnamed;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cross-promo data from the server's app data (field cross_promo, a JSON array of games): the
 * whole list and its first three games.
 */
public class PromoLoader {

    public static void load(Activity activity) {
        String data = AppDataProvider.getData();
        // No data, or no cross_promo field, leaves both earlier values as they were.
        if (data == null) return;
        try {
            JSONArray games = new JSONObject(data).optJSONArray("cross_promo");
            if (games == null) return;
            JSONArray mini = new JSONArray();
            // The first three games, or all when fewer: with 5 games, indices 0 to 2.
            for (int i = 0; i < games.length() && i < 3; i++) mini.put(games.get(i));
            // Both fields are written only after parsing succeeded.
            CrossPromoData.cpJson = games.toString();
            CrossPromoData.miniCrossPromo = mini.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
