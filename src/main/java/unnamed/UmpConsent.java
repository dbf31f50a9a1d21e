package unnamed;

import android.app.Activity;

import com.norneVik.house.R;
import com.ralberex.adsmanager.ads.InitConsents;

/**
 * The bridge's second consent request, through InitConsents with the app's publisher id and the
 * server's privacy link.
 */
public class UmpConsent {
    private InitConsents consents;

    public void init(Activity activity, boolean testing) {
        // The privacy link is read now; a later change to AdsConfig.privacyUrl needs a new init.
        consents = new InitConsents(activity, activity.getString(R.string.publisherIds), AdsConfig.privacyUrl);
        if (testing) consents.setTestForDebug();
    }

    public void load() {
        // load before init does nothing.
        if (consents != null) consents.checkForConsent();
    }
}
