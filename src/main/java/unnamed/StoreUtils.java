package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.ralberex.adsmanager.ads.helper.HouseAdsHelper;

/**
 * Store links: the developer's other games and this app's own page (the web store when no
 * market app is there).
 */
public class StoreUtils {

    public static void moreApps(Activity activity, String developerName) {
        try {
            // developerName goes into the URI unencoded.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + developerName)));
        } catch (ActivityNotFoundException e) {
            // The web page opens when no app handles market: links; an error here is not caught.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=" + developerName)));
        }
    }

    public static void openApp(Activity activity) {
        HouseAdsHelper.openTarget(activity, activity.getPackageName());
    }
}
