/*
 * Single-method callback that receives a boolean flag when a rewarded ad is closed.
 */
package com.norneVik.house.ads.Unity;

public interface UnityRewardedAdCallback {
    void onRewardedAdClosed(boolean reward);
}
