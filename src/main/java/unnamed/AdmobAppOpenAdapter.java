package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.norneVik.house.ads.Unity.UnityBridge;
import com.ralberex.adsmanager.ads.InitServer;

/**
 * App-open ads: when the app comes back to the foreground (its first activity starts again after
 * all had stopped), the interstitial is shown through the bridge's interstitial path.
 */
public class AdmobAppOpenAdapter implements Application.ActivityLifecycleCallbacks {
    /** Activities started and not stopped: the bridge creates this from the game's running one. */
    private int started = 1;
    private boolean wentToBackground;

    /**
     * mInstance must be the Application, or the cast throws. Each instance registers itself, so
     * two instances would show the ad twice.
     */
    public AdmobAppOpenAdapter() {
        ((Application) InitServer.mInstance).registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Shows only on a 0 to 1 start after a full background. A start right after creation does
        // not show, because started begins at 1.
        if (started++ == 0 && wentToBackground) {
            wentToBackground = false;
            UnityBridge.ShowInterstitialAds();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count at zero or above when stops outnumber starts.
        if (started > 0 && --started == 0) wentToBackground = true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
