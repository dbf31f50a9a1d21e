package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.widget.RelativeLayout;

import com.ralberex.adsmanager.ads.IklanClass;

/**
 * IklanClass under the names the launcher uses.
 */
public class AdsManager extends IklanClass {

    public AdsManager(Context context, Activity activity) {
        super(context);
    }

    public void setRewardListener(RewardListener listener) {
        setIklanClassRewardListener(listener);
    }

    /**
     * Reads the ad settings again, e.g. after new server data arrived.
     */
    public void init() {
        initData();
    }

    public void loadAds() {
        createInterstitialUnitAds();
    }

    /**
     * typeBanner is passed through unchanged.
     */
    public void loadBanner(RelativeLayout container, int typeBanner) {
        createBannerUnitAds(container, typeBanner);
    }

    /**
     * Always goes through createBannerAdmob.
     */
    public void loadAdmobBanner(RelativeLayout container, int typeBanner) {
        createBannerAdmob(container, typeBanner);
    }

    public void createReward() {
        createVideoAdsRewrd();
    }

    /**
     * Check this before showReward. createReward only starts the loading.
     */
    public boolean isRewardReady() {
        return getRewardAdsReady();
    }

    public void showReward() {
        showRewardVideo();
    }

    public boolean isInterstitialReady() {
        return interstitialIsReady();
    }

    /**
     * The banners keep their size across rotation, so there is nothing to redo.
     */
    public void onConfigurationChanged(Configuration configuration) {
    }

    public void pause() {
        // Call these from the activity's own onPause, onResume and onDestroy so the ads follow the
        // screen's lifecycle.
        onPause();
    }

    public void resume() {
        onResume();
    }

    public void destroy() {
        onDestroy();
    }
}
