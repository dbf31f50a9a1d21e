/*
 * Stand-in for Google's ad-consent SDK, part of the ad service that this build does not rebuild.
 */
package com.google.ads.consent;

public enum DebugGeography {
    DEBUG_GEOGRAPHY_EEA
}
