/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that this build does not rebuild.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The banner: a plain solid box with the word "Ad". loadAd answers on the main looper: loaded
 * when the placement id is non-empty, else an error.
 */
public class AdView extends TextView implements Ad {
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.placementId = placementId;
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x42, 0x67, 0xB2));
        float density = getResources().getDisplayMetrics().density;
        setMinHeight(Math.round(size.height * density));
        if (size.width > 0) setMinWidth(Math.round(size.width * density));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (placementId != null && !placementId.isEmpty()) {
                listener.onAdLoaded(this);
                listener.onLoggingImpression(this);
            } else {
                listener.onError(this, new AdError());
            }
        });
    }

    public void destroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
