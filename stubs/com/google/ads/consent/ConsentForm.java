/*
 * Stand-in for Google's ad-consent SDK, part of the ad service that this build does not rebuild.
 */
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

/**
 * The consent form: a simple dialog with one button per offered option; a button closes it and
 * hands the chosen status to the listener. load() answers on the main looper.
 */
public class ConsentForm {
    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    /**
     * This always reports a loaded form and never calls onConsentFormError, unlike the real form,
     * which fetches its page and can fail to load.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(builder.listener::onConsentFormLoaded);
    }

    /**
     * A native dialog with fixed English text takes the place of the real web-page form, and the
     * privacy URL only appears inside its message.
     */
    public void show() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(builder.context)
                .setTitle("Your data and ads")
                .setMessage("Can we use your data to show ads made for you? Privacy policy: " + builder.privacyUrl)
                .setCancelable(false);
        if (builder.personalized) {
            dialog.setPositiveButton("Personalized ads",
                    (d, w) -> builder.listener.onConsentFormClosed(ConsentStatus.PERSONALIZED, false));
        }
        if (builder.nonPersonalized) {
            dialog.setNegativeButton("Non-personalized ads",
                    (d, w) -> builder.listener.onConsentFormClosed(ConsentStatus.NON_PERSONALIZED, false));
        }
        if (builder.adFree) {
            dialog.setNeutralButton("Pay for the ad-free version",
                    (d, w) -> builder.listener.onConsentFormClosed(ConsentStatus.UNKNOWN, true));
        }
        dialog.show();
        builder.listener.onConsentFormOpened();
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalized;
        private boolean nonPersonalized;
        private boolean adFree;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }

        public Builder withAdFreeOption() {
            adFree = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
