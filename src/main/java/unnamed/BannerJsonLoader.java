package unnamed;

import android.app.Activity;

import com.norneVik.house.ads.model.BannerCustom;
import com.ralberex.adsmanager.ads.HouseAds.InitCustomAds;

/**
 * The house banners as a JSON array, from the house-ad list the server sent.
 */
public class BannerJsonLoader {

    /**
     * Rebuilds the house-ad lists from the stored ListAds2 reply.
     */
    public static void load(Activity activity) {
        InitCustomAds.setModelList(activity);
    }

    public static void load(Activity activity, ImageLoader.Listener listener) {
        // The lists are rebuilt first, so the array follows the stored reply.
        load(activity);
        StringBuilder json = new StringBuilder("[");
        for (BannerCustom banner : InitCustomAds.getBannerCustomList()) {
            // A comma before every entry but the first; an empty list gives "[]".
            if (json.length() > 1) json.append(',');
            json.append(banner.ToString());
        }
        // The listener is called at once, on the caller's thread.
        listener.onPrepared(json.append(']').toString());
    }
}
