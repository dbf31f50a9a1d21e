/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that this build does not rebuild.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * What the interstitial and the rewarded video share: the ad loads (on the main looper) when its
 * placement id is non-empty; show() prints one line and leaves it unloaded.
 */
abstract class FullScreenAd<L extends AdListener> implements Ad {
    final String placementId;
    L listener;
    boolean loaded;
    final Handler handler = new Handler(Looper.getMainLooper());

    FullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            loaded = placementId != null && !placementId.isEmpty();
            if (listener == null) return;
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError());
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Returns false when nothing is loaded; otherwise the subclass plays its events.
     */
    boolean startShow() {
        if (!loaded) return false;
        loaded = false;
        System.out.println("Facebook " + getClass().getSimpleName() + " show " + placementId);
        return true;
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
