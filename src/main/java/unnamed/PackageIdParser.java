package unnamed;

import android.app.Activity;

import com.norneVik.house.R;

/**
 * parse is the decoder of the strings that the code hides from a reader (Base64 text). By the
 * owner's rule it does not decode: it returns null, so AcraInit.init stops early and crash
 * reporting stays off. The other methods build store links.
 */
public class PackageIdParser {
    public static String parse(String hidden) {
        // Always null; every caller has to treat null as absent.
        return null;
    }

    /**
     * The store id of a house ad's target plus a referrer naming the placement it was shown in.
     */
    public static String getPackageId(String packageId, String placement) {
        // placement is appended as given, not encoded: ("p", "menu") gives
        // p&referrer=utm_source%3Dhouseads%26utm_medium%3Dmenu.
        return packageId + "&referrer=utm_source%3Dhouseads%26utm_medium%3D" + placement;
    }

    public static String getParam(String packageId, String placement) {
        return getPackageId(packageId, placement);
    }

    public static void moreApps(Activity activity) {
        StoreUtils.moreApps(activity, activity.getString(R.string.godev_name));
    }

    public static void openPlayStore(Activity activity) {
        StoreUtils.openApp(activity);
    }
}
