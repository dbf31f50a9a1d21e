/*
 * Runs the consent SDK flow for one publisher id. The setters must be called before
 * checkForConsent: they set the under-age tag, a debug EEA location and an optional ad-free URL.
 * checkForConsent requests the current status. It saves PERSONALIZED or NON_PERSONALIZED as
 * returned. On UNKNOWN it opens the consent form when the location is in the EEA or unknown, and
 * otherwise saves PERSONALIZED. requestConsent builds the form, adding an ad-free choice only when
 * a URL is set, and shows it once loaded. The choice the user makes on the form is saved back as
 * the consent status.
 */
package com.ralberex.adsmanager.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;

import java.net.MalformedURLException;
import java.net.URL;

import timber.log.Timber;

public class InitConsents {
    private String pubID;
    private String privacyUrl;
    private Context context;
    /**
     * Set by requestConsent and read by showForm once loading finishes.
     */
    private ConsentForm form;
    private boolean for13Age = false;
    /**
     * While null, the form has no ad-free option.
     */
    private String urlPaidAPK = null;

    public InitConsents(Context context, String pubID, String privacyUrl) {
        this.context = context;
        this.privacyUrl = privacyUrl;
        this.pubID = pubID;
    }

    /**
     * Read only when checkForConsent runs, and the tag is passed to the SDK only when true.
     */
    public void setForUnderAdge13(boolean set) {
        this.for13Age = set;

    }

    /**
     * Makes the SDK treat the device as inside the EEA, so an UNKNOWN status leads to the form.
     * Call it before checkForConsent.
     */
    public void setTestForDebug() {
        ConsentInformation.getInstance(context).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
    }

    public void setForAddFreePaidAPK(String url) {
        this.urlPaidAPK = url;
    }

    public void checkForConsent() {

        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        String[] publisherIds = {pubID};


        if (for13Age) {
            consentInformation.setTagForUnderAgeOfConsent(for13Age);
        }

        // The status arrives asynchronously in the listener, not as a return value.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // Known statuses are saved back unchanged; only UNKNOWN leads to a further
                // decision.
                switch (consentStatus) {
                    case PERSONALIZED:
                        Timber.d("Showing Personalized ads");
                        ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.PERSONALIZED);


                        break;
                    case NON_PERSONALIZED:
                        Timber.d("Showing Non-Personalized ads");
                        ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.NON_PERSONALIZED);


                        break;
                    case UNKNOWN:
                        Timber.d("Requesting Consent");

                        // In the EEA or an unknown location the user is asked through the form;
                        // elsewhere personalized ads are saved without asking.
                        if (ConsentInformation.getInstance(InitServer.mInstance).isRequestLocationInEeaOrUnknown()) {
                            requestConsent();
                        } else {
                            ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.PERSONALIZED);

                        }


                        break;
                }


            }

            // On failure, no status is written and no retry is made.
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });
    }

    /**
     * A malformed privacy URL is logged and null is passed to the form builder instead.
     */
    private void requestConsent() {
        URL privacyUrl;
        try {
            privacyUrl = new URL(this.privacyUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            privacyUrl = null;
        }
        // The two builders differ only in the ad-free option and in what choosing it does.
        if (urlPaidAPK != null)
            form = new ConsentForm.Builder(context, privacyUrl)
                    .withListener(new ConsentFormListener() {
                        @Override
                        public void onConsentFormLoaded() {
                            // Consent form loaded successfully.
                            Timber.d("Requesting Consent: onConsentFormLoaded");
                            // show runs only after the SDK reports the form loaded, because load
                            // completes asynchronously.
                            showForm();

                        }

                        @Override
                        public void onConsentFormOpened() {
                            // Consent form was displayed.
                            Timber.d("Requesting Consent: onConsentFormOpened");


                        }

                        @Override
                        public void onConsentFormClosed(
                                ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                            Timber.d("Requesting Consent: onConsentFormClosed");
                            // Choosing ad-free opens the paid URL and saves no consent status.
                            if (userPrefersAdFree) {
                                Timber.d("Requesting Consent: User prefers AdFree");
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlPaidAPK)));


                            } else {
                                Timber.d("Requesting Consent: Requesting consent again");
                                switch (consentStatus) {
                                    case PERSONALIZED:
                                        ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.PERSONALIZED);
                                        break;
                                    case NON_PERSONALIZED:
                                        ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                                        break;
                                    // An UNKNOWN status when the form closes is saved as
                                    // non-personalized.
                                    case UNKNOWN:
                                        ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.NON_PERSONALIZED);

                                        break;
                                }
                            }
                        }

                        @Override
                        public void onConsentFormError(String errorDescription) {
                            Timber.d("Requesting Consent: onConsentFormError. Error - " + errorDescription);

                        }
                    })
                    .withPersonalizedAdsOption()
                    .withNonPersonalizedAdsOption()
                    .withAdFreeOption()
                    .build();
        else
            form = new ConsentForm.Builder(context, privacyUrl)
                    .withListener(new ConsentFormListener() {
                        @Override
                        public void onConsentFormLoaded() {
                            // Consent form loaded successfully.
                            Timber.d("Requesting Consent: onConsentFormLoaded");
                            showForm();

                        }

                        @Override
                        public void onConsentFormOpened() {
                            // Consent form was displayed.
                            Timber.d("Requesting Consent: onConsentFormOpened");


                        }

                        @Override
                        public void onConsentFormClosed(
                                ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                            Timber.d("Requesting Consent: onConsentFormClosed");
                            // Without a paid URL the ad-free branch only logs.
                            if (userPrefersAdFree) {
                                Timber.d("Requesting Consent: User prefers AdFree");

                            } else {
                                Timber.d("Requesting Consent: Requesting consent again");
                                switch (consentStatus) {
                                    case PERSONALIZED:
                                        ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.PERSONALIZED);
                                        break;
                                    case NON_PERSONALIZED:
                                        ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                                        break;
                                    case UNKNOWN:
                                        ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.NON_PERSONALIZED);

                                        break;
                                }
                            }
                        }

                        @Override
                        public void onConsentFormError(String errorDescription) {
                            Timber.d("Requesting Consent: onConsentFormError. Error - " + errorDescription);

                        }
                    })
                    .withPersonalizedAdsOption()
                    .withNonPersonalizedAdsOption()
                    .build();


        // Starts loading; the form is shown later, from onConsentFormLoaded.
        form.load();
    }

    /**
     * Shows the form when one was built; a null form is only logged.
     */
    private void showForm() {
        if (form == null) {
            Timber.d("Consent form is null");
        }
        if (form != null) {
            Timber.d("Showing consent form");
            form.show();
        } else {
            Timber.d("Not Showing consent form");
        }
    }


}
