/*
 * Stand-in for the AdMob SDK (old API), an ad service that this build does not rebuild.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * An ad request; the stand-in serves every request the same way, so it only carries its extras.
 */
public class AdRequest {
    final Bundle networkExtras;

    AdRequest(Bundle networkExtras) {
        this.networkExtras = networkExtras;
    }

    public static class Builder {
        private final Bundle extras = new Bundle();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle bundle) {
            extras.putAll(bundle);
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest(extras);
        }
    }
}
