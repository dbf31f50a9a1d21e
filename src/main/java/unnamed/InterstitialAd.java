/*
 * Holds one IklanClass interstitial at a time. The constructor loads at once, reload replaces the
 * current instance with a freshly created one, and the other methods forward to whichever instance
 * is current.
 */
package unnamed;

import android.app.Activity;

import com.ralberex.adsmanager.ads.IklanClass;

/**
 * The bridge's interstitial, an IklanClass one (its gap rule included).
 */
public class InterstitialAd {
    private final Activity activity;
    private IklanClass iklanClass;

    public InterstitialAd(Activity activity) {
        this.activity = activity;
        reload();
    }

    /**
     * Loads again from the current ad settings.
     */
    public void reload() {
        // The old instance is destroyed before it is replaced, so each wrapper keeps one live
        // IklanClass.
        if (iklanClass != null) iklanClass.onDestroy();
        iklanClass = new IklanClass(activity);
        iklanClass.createInterstitialUnitAds();
    }

    public boolean isReady() {
        return iklanClass.interstitialIsReady();
    }

    public void show() {
        iklanClass.showInterstitial();
    }

    public void resume() {
        iklanClass.onResume();
    }

    public void pause() {
        iklanClass.onPause();
    }

    public void destroy() {
        iklanClass.onDestroy();
    }
}
