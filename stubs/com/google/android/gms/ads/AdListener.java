/*
 * Stand-in for the AdMob SDK (old API), an ad service that this build does not rebuild.
 */
package com.google.android.gms.ads;

/**
 * Ad events; every method does nothing unless overridden.
 */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
