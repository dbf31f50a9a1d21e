/*
 * Stand-in for Google's ad-consent SDK, part of the ad service that this build does not rebuild.
 */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
