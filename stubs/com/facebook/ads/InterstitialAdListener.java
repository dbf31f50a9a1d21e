/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that this build does not rebuild.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
