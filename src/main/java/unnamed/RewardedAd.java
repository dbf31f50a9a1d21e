/*
 * Holds one IklanClass rewarded video, recreated by reload with a listener that writes the outcome
 * into RewardFlag.granted. show stores the game's callback for that single showing. The close
 * event reports the result to the callback and then drops the callback.
 */
package unnamed;

import android.app.Activity;

import com.norneVik.house.ads.Unity.UnityRewardedAdCallback;
import com.ralberex.adsmanager.ads.IklanClass;
import com.ralberex.adsmanager.ads.listener.IklanClassRewardListener;

/**
 * The bridge's rewarded video, an IklanClass one. Its result goes to RewardFlag.granted and, on
 * close, to the callback given to show.
 */
public class RewardedAd {
    private final Activity activity;
    private IklanClass iklanClass;
    private UnityRewardedAdCallback callback;

    public RewardedAd(Activity activity) {
        this.activity = activity;
        reload();
    }

    /**
     * Loads again from the current ad settings.
     */
    public void reload() {
        if (iklanClass != null) iklanClass.onDestroy();
        iklanClass = new IklanClass(activity);
        iklanClass.setIklanClassRewardListener(new IklanClassRewardListener() {
            @Override
            public void onRewardSuccess() {
                // This can be overwritten later: onRewardClosed sets the flag again from isSukses.
                RewardFlag.granted = true;
            }

            @Override
            public void onRewardLoaded() {
            }

            @Override
            public void onRewardClosed(boolean isSukses) {
                // The close result decides the final flag, even after an earlier onRewardSuccess.
                RewardFlag.granted = isSukses;
                if (callback != null) callback.onRewardedAdClosed(isSukses);
                // The callback is cleared, so a later close without a new show reaches nobody.
                callback = null;
            }
        });
        iklanClass.createVideoAdsRewrd();
    }

    public boolean isReady() {
        return iklanClass.getRewardAdsReady();
    }

    public void show(UnityRewardedAdCallback callback) {
        // When the video isn't ready, show returns without storing or calling the callback, so the
        // game gets no close report.
        if (!isReady()) return;
        // The flag is reset and the callback stored before the video starts, so the listener sees
        // this showing's state.
        RewardFlag.granted = false;
        this.callback = callback;
        iklanClass.showRewardVideo();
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
