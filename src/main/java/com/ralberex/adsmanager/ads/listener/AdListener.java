package com.ralberex.adsmanager.ads.listener;

/**
 * Events of a house ad, from loading to closing.
 */
public interface AdListener {
    void onAdLoaded();

    /**
     * message holds the failure reason as text.
     */
    void onAdLoadFailed(String message);

    void onAdShown();

    void onAdClosed();

    void onApplicationLeft();
}
