package com.ralberex.adsmanager.ads.listener;

/**
 * Told when an interstitial of any network closes.
 */
public interface IklanClassListener {
    /**
     * The only callback. There is no separate load or failure event.
     */
    void onAdClosed();
}
