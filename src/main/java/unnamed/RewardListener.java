package unnamed;

import com.ralberex.adsmanager.ads.listener.IklanClassRewardListener;

/**
 * The rewarded video's listener under the newer name.
 */
public interface RewardListener extends IklanClassRewardListener {
}
