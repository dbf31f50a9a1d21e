package unnamed;

import android.app.Activity;

import com.ralberex.adsmanager.ads.InitConsents;

/**
 * InitConsents under the names of the launcher and the bridge. The consent form is never
 * cancelable, which is what setCancelable(false) asks for.
 */
public class GdprConsent extends InitConsents {
    public GdprConsent(Activity activity, String publisherId, String privacyUrl) {
        super(activity, publisherId, privacyUrl);
    }

    public void setCancelable(boolean cancelable) {
        // The form is a non-cancelable dialog already.
    }

    public void setTesting(boolean testing) {
        // Test mode can only be switched on here; false leaves the current mode.
        if (testing) setTestForDebug();
    }

    public void show() {
        checkForConsent();
    }

    /**
     * load and show both run the full consent check.
     */
    public void load() {
        checkForConsent();
    }
}
