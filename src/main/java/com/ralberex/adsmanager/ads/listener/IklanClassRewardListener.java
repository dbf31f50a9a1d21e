/*
 * Callbacks for a rewarded ad's success, its load, and its close with a flag.
 */
package com.ralberex.adsmanager.ads.listener;

public interface IklanClassRewardListener {
    void onRewardSuccess();
    void onRewardLoaded();
    void onRewardClosed(boolean isSukses);
}
