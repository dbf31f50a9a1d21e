package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the ad SDK for the bridge.
 */
public class SdkInitializer {
    public SdkInitializer(Activity activity) {
        // Runs on construction; the instance need not be kept.
        MobileAds.initialize(activity);
    }
}
