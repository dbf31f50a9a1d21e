/*
 * Stand-in for the AdMob SDK (old API), an ad service that this build does not rebuild.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * An ad request; the stand-in serves every request the same way, so it carries nothing.
 */
public class AdRequest {

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle bundle) {
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
