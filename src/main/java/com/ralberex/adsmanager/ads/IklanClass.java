/*
 * Picks, loads and shows banner, interstitial and rewarded-video ads from AdMob, Facebook Audience
 * Network and house ads, using unit ids and settings read from preferences. The integer mode in
 * typeIklanAds chooses which networks are tried and in what order. Banner builders return false
 * only when they cannot start, so the next network is tried at once; a later load failure falls
 * back from the ad listeners. Interstitials are built ahead of time and shown only after a minimum
 * gap since the last stored ad time, which checkOK writes and check reads. Each closed
 * interstitial or rewarded video loads a new one for the next show.
 */
package com.ralberex.adsmanager.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralberex.adsmanager.ads.Constant.Constant_Pref;
import com.ralberex.adsmanager.ads.HouseAds.HouseAdsBanner;
import com.ralberex.adsmanager.ads.HouseAds.HouseAdsInterstitial;
import com.ralberex.adsmanager.ads.HouseAds.HouseAdsNative;
import com.ralberex.adsmanager.ads.HouseAds.InitCustomAds;
import com.ralberex.adsmanager.ads.helper.PrefsAdmob;
import com.ralberex.adsmanager.ads.listener.IklanClassListener;
import com.ralberex.adsmanager.ads.listener.IklanClassRewardListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class IklanClass {

    /**
     * Unit ids for each network, refreshed from preferences by initData; a null or empty id makes
     * the matching create method return without building anything.
     */
    private String bannerID;
    private String rewardID;
    private String interstitialID;
    private String banner_facebook;
    private String reward_facebook;
    private String interstitial_facebook;
    /**
     * At most one of these two banner views is kept: every banner builder removes each one from
     * its parent, destroys it and clears it before making its own.
     */
    private com.facebook.ads.AdView adViewFb;
    private AdView adView;
    /**
     * Built ahead of time by the create methods and checked with isLoaded or isAdLoaded before any
     * show, so a show call with nothing loaded does nothing.
     */
    private InterstitialAd interstitialAd;
    private com.facebook.ads.InterstitialAd interstitialAdFb;
    /**
     * Network mode: 0 AdMob only, 1 Facebook only, 2 AdMob then Facebook, 3 Facebook then AdMob, 4
     * AdMob then Facebook then house, 5 Facebook then AdMob then house, 6 rotating interstitial
     * order, 7 house ads only; other values take the default branch of each method.
     */
    private int typeIklanAds = 0;
    /**
     * Stays true once setTypeIklan runs, so the many later initData calls do not replace the
     * caller's mode with the stored one.
     */
    private boolean isTypeIklanSet = false;
    /**
     * House ads need a non-empty list from InitCustomAds; the builders return before creating
     * these when that list has no items.
     */
    private HouseAdsBanner houseAdsBanner;
    private HouseAdsNative houseAdsNative;
    private HouseAdsInterstitial houseAdsInterstitial;
    private RewardedVideoAd mRewardedVideoAd;
    private com.facebook.ads.RewardedVideoAd mRewardedVideoAdFB;
    private boolean isUseFB = false;
    private final Context context;
    /**
     * Used only for banner type 3, which createBannerUnitCustomAds sets; until then both stay 0.
     */
    private int bannerWidth;
    private int bannerHeight;
    /**
     * Minimum gap in seconds between interstitials; defaults to 45 and is replaced by the
     * DELAY_ADS preference when that is above 0.
     */
    private int AD_MOB_TIME = 45;
    /**
     * Counts mode-6 interstitial attempts; its value modulo 4 picks which network is tried first.
     */
    private int kodePosAcak = 0;
    private IklanClassListener mAdslistener = null;
    private IklanClassRewardListener mRewardListener = null;
    /**
     * Shared by both rewarded-video listeners: set when a reward is earned, reported in
     * onRewardClosed, then reset so the next video starts unrewarded.
     */
    private boolean isRewarded = false;
    /**
     * Lets a banner that finishes loading while hidden stay GONE instead of being made visible by
     * its onAdLoaded.
     */
    private boolean isBannerHide = false;

    /**
     * Reads ids and mode from preferences at once and loads the house-ad list, so the house
     * builders can test its size before any ad is created.
     */
    public IklanClass(Context context) {
        this.context = context;
        initData();
        InitCustomAds.setModelList(this.context);
    }

    public void setIklanClassListener(IklanClassListener listener) {
        mAdslistener = listener;
    }

    public void setIklanClassRewardListener(IklanClassRewardListener listener) {
        mRewardListener = listener;
    }

    /**
     * Only stores the mode; units already built keep running, so call this before the create
     * methods for it to decide which networks load.
     */
    public void setTypeIklan(int typeIklan) {
        typeIklanAds = typeIklan;
        isTypeIklanSet = true;
    }


    protected void initData() {
        isUseFB = PrefsAdmob.getBooleanPref(context, Constant_Pref.IS_USE_FB);

        bannerID = PrefsAdmob.getStringPref(context, Constant_Pref.BANNER_ADMOB);
        interstitialID = PrefsAdmob.getStringPref(context, Constant_Pref.INTER_ADMOB);
        rewardID = PrefsAdmob.getStringPref(context, Constant_Pref.VIDEO_ADMOB);
        banner_facebook = PrefsAdmob.getStringPref(context, Constant_Pref.BANNER_FB);
        interstitial_facebook = PrefsAdmob.getStringPref(context, Constant_Pref.INTER_FB);
        reward_facebook = PrefsAdmob.getStringPref(context, Constant_Pref.VIDEO_FB);

        // A stored delay of 0 or less keeps the current value, so the 45-second default survives a
        // missing preference.
        if (PrefsAdmob.getIntPref(context, Constant_Pref.DELAY_ADS) > 0) {
            AD_MOB_TIME = PrefsAdmob.getIntPref(context, Constant_Pref.DELAY_ADS);
        }
        // A mode the caller chose with setTypeIklan outlasts the stored one.
        if (!isTypeIklanSet)
            typeIklanAds = PrefsAdmob.getIntPref(context, Constant_Pref.TYPE_IKLAN);
    }

    /**
     * Builds a house interstitial whatever the mode is, as long as the house list has items.
     */
    public void loadHouseAds() {
        createInterHouseAds();
    }

    /**
     * Skips the gap check and does not stamp the last ad time, unlike showInterstitial.
     */
    public void showHouseAds() {
        if (houseAdsInterstitial != null && houseAdsInterstitial.isAdLoaded()) {
            houseAdsInterstitial.show();
        }
    }

    public void showHouseAdsMini() {
        if (houseAdsInterstitial != null && houseAdsInterstitial.isAdLoaded()) {
            houseAdsInterstitial.showmini();
        }
    }

    /**
     * Mode 7 loads only house ads, 0 only AdMob, 1 only Facebook, 2 and 3 both networks; 4, 5, 6
     * and any other value load all three so the show order can fall through them.
     */
    public void createInterstitialUnitAds() {
        if (typeIklanAds == 7) {
            createInterHouseAds();
        } else if (typeIklanAds == 0) {
            createInterstitialAdmob();
        } else if (typeIklanAds == 1) {
            createInterUnitFB();
        } else if (typeIklanAds == 2) {
            createInterstitialAdmob();
            createInterUnitFB();
        } else if (typeIklanAds == 3) {
            createInterstitialAdmob();
            createInterUnitFB();
        } else {
            createInterstitialAdmob();
            createInterUnitFB();
            createInterHouseAds();
        }

    }

    /**
     * Loads both networks for every mode other than 0 and 1, including mode 7; the mode only
     * changes which one showRewardVideo tries first.
     */
    public void createVideoAdsRewrd() {
        if (typeIklanAds == 0) {
            createRewardAdmob();
        } else if (typeIklanAds == 1) {
            createRewardFB();
        } else if (typeIklanAds == 2) {
            createRewardAdmob();
            createRewardFB();
        } else if (typeIklanAds == 3) {
            createRewardAdmob();
            createRewardFB();
        } else {
            createRewardAdmob();
            createRewardFB();
        }
    }

    /**
     * Mode 3 tries Facebook first and AdMob second; every other mode tries AdMob first. If neither
     * is loaded nothing is shown and no listener is called.
     */
    public void showRewardVideo() {
        if (typeIklanAds == 2) {
            if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
            } else {
                if (mRewardedVideoAdFB != null && mRewardedVideoAdFB.isAdLoaded()) {
                    mRewardedVideoAdFB.show();
                }
            }
        } else if (typeIklanAds == 3) {
            if (mRewardedVideoAdFB != null && mRewardedVideoAdFB.isAdLoaded()) {
                mRewardedVideoAdFB.show();
            } else {
                if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }
            }
        } else {
            if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
            } else {
                if (mRewardedVideoAdFB != null && mRewardedVideoAdFB.isAdLoaded()) {
                    mRewardedVideoAdFB.show();
                }
            }

        }

    }

    private void createRewardAdmob() {
        // Rereads the ids so a change saved to preferences after construction is used here.
        initData();
        if (rewardID == null || rewardID.equals("")) return;
        // The AdMob rewarded instance is built once; later calls leave the existing one alone and
        // rely on its close handler to reload.
        if (mRewardedVideoAd != null) return;
        isRewarded = false;
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if (mRewardListener != null) mRewardListener.onRewardLoaded();
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Reloads the same instance first so another video is on its way, then reports
                // whether this one paid out and clears the flag.
                mRewardedVideoAd.loadAd(rewardID, getAdRequest());
                if (mRewardListener != null)
                    mRewardListener.onRewardClosed(isRewarded);
                isRewarded = false;
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // The listener hears of success at once; the flag lets onRewardClosed report it
                // again when the video closes.
                if (mRewardListener != null) mRewardListener.onRewardSuccess();
                isRewarded = true;
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });

        mRewardedVideoAd.loadAd(rewardID, getAdRequest());
    }

    /**
     * Ignores the mode: true when either rewarded video is loaded, false when neither is built or
     * loaded.
     */
    public boolean getRewardAdsReady() {
        if (mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
            return true;
        } else {
            if (mRewardedVideoAdFB != null && mRewardedVideoAdFB.isAdLoaded()) {
                return true;
            }
        }
        return false;
    }

    private void createRewardFB() {
        // As with AdMob, the Facebook rewarded ad is built once and afterwards only reloaded from
        // its close handler.
        initData();
        if (reward_facebook == null || reward_facebook.equals("")) return;
        if (mRewardedVideoAdFB != null) return;
        isRewarded = false;
        mRewardedVideoAdFB =
                new com.facebook.ads.RewardedVideoAd(context, reward_facebook);
        mRewardedVideoAdFB.setAdListener(new com.facebook.ads.RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (mRewardListener != null) mRewardListener.onRewardLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onRewardedVideoCompleted() {
                // Facebook signals the reward through completion, which plays the role AdMob's
                // onRewarded plays above.
                if (mRewardListener != null)
                    mRewardListener.onRewardSuccess();
                isRewarded = true;
            }

            @Override
            public void onRewardedVideoClosed() {
                // Loads the same object again, then reports and clears the reward flag exactly as
                // the AdMob close handler does.
                mRewardedVideoAdFB.loadAd();
                if (mRewardListener != null)
                    mRewardListener.onRewardClosed(isRewarded);
                isRewarded = false;
            }
        });
        mRewardedVideoAdFB.loadAd();
    }

    /**
     * Clears the hide flag first, so a banner still loading becomes visible when it arrives.
     */
    public void showBanner() {
        isBannerHide = false;
        if (adView != null && adView.getVisibility() != View.VISIBLE) {
            adView.setVisibility(View.VISIBLE);

        }

        if (adViewFb != null && adViewFb.getVisibility() != View.VISIBLE) {

            adViewFb.setVisibility(View.VISIBLE);
        }

        if (houseAdsBanner != null && houseAdsBanner.getVisibility() != View.VISIBLE) {
            houseAdsBanner.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the banner gives up its layout space.
     */
    public void hideBanner() {
        isBannerHide = true;
        if (adView != null && adView.getVisibility() == View.VISIBLE) {
            adView.setVisibility(View.GONE);
        }

        if (adViewFb != null && adViewFb.getVisibility() == View.VISIBLE) {
            adViewFb.setVisibility(View.GONE);
        }

        if (houseAdsBanner != null && houseAdsBanner.getVisibility() == View.VISIBLE) {
            houseAdsBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Fixes the size before building so the type-3 branches in each builder read these values; for
     * example 320 by 100 gives a custom 320x100 AdMob size.
     */
    public void createBannerUnitCustomAds(View rel, int width, int height) {
        bannerHeight = height;
        bannerWidth = width;
        createBannerUnitAds(rel, 3);
    }

    /**
     * Each fallback step runs only when the builder before it returns false, which happens when
     * its id is missing or the house list is empty. For example mode 4 with no AdMob id goes
     * straight to Facebook. Mode 6 and unknown values follow the AdMob, Facebook, house order.
     */
    public void createBannerUnitAds(final View rel, final int typeBanner) {
        if (typeIklanAds == 7) {
            createBannerHouse(rel, typeBanner);
        } else if (typeIklanAds == 0) {
            createBannerAdmob(rel, typeBanner);
        } else if (typeIklanAds == 1) {
            createBannerFB(rel, typeBanner);
        } else if (typeIklanAds == 2) {
            if (!createBannerAdmob(rel, typeBanner)) {
                createBannerFB(rel, typeBanner);
            }
        } else if (typeIklanAds == 3) {
            if (!createBannerFB(rel, typeBanner)) {
                createBannerAdmob(rel, typeBanner);
            }
        } else if (typeIklanAds == 4) {
            if (!createBannerAdmob(rel, typeBanner)) {
                if (!createBannerFB(rel, typeBanner)) {
                    createBannerHouse(rel, typeBanner);
                }
            }
        } else if (typeIklanAds == 5) {
            if (!createBannerFB(rel, typeBanner)) {
                if (!createBannerAdmob(rel, typeBanner)) {
                    createBannerHouse(rel, typeBanner);
                }
            }
        } else {
            if (!createBannerAdmob(rel, typeBanner)) {
                if (!createBannerFB(rel, typeBanner)) {
                    createBannerHouse(rel, typeBanner);
                }
            }
        }
    }

    /**
     * True when the gap has passed and any of the three interstitials is loaded, whatever the
     * mode. Through check, a call with no stored time stamps the current time and returns false.
     */
    public boolean interstitialIsReady() {
        if (!check()) return false;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            return true;
        } else {
            if (interstitialAdFb != null && interstitialAdFb.isAdLoaded()) {
                return true;
            } else if (houseAdsInterstitial != null && houseAdsInterstitial.isAdLoaded()) {
                return true;
            }
        }
        return false;
    }

    public void showInterstitial() {
        // Nothing is shown until AD_MOB_TIME seconds have passed since the last stamp.
        if (!check()) return;

        if (typeIklanAds == 7) {
            if (houseAdsInterstitial != null && houseAdsInterstitial.isAdLoaded()) {
                // Stamps the time before showing, so the gap starts now; the listeners stamp it
                // again on open and close.
                checkOK();
                houseAdsInterstitial.show();
                return;
            }
        } else if (typeIklanAds == 0) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                checkOK();
                interstitialAd.show();
                return;
            }
        } else if (typeIklanAds == 1) {
            if (interstitialAdFb != null && interstitialAdFb.isAdLoaded()) {
                checkOK();
                interstitialAdFb.show();
                return;
            }
        } else if (typeIklanAds == 2) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                checkOK();
                interstitialAd.show();
                return;
            } else {
                if (interstitialAdFb != null && interstitialAdFb.isAdLoaded()) {
                    checkOK();
                    interstitialAdFb.show();
                    return;
                }
            }
        } else if (typeIklanAds == 3) {
            if (interstitialAdFb != null && interstitialAdFb.isAdLoaded()) {
                checkOK();
                interstitialAdFb.show();
                return;
            } else {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    checkOK();
                    interstitialAd.show();
                    return;
                }
            }

        } else if (typeIklanAds == 4) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                checkOK();
                interstitialAd.show();
                return;
            } else {
                if (interstitialAdFb != null && interstitialAdFb.isAdLoaded()) {
                    checkOK();
                    interstitialAdFb.show();
                    return;
                } else {
                    if (houseAdsInterstitial != null && houseAdsInterstitial.isAdLoaded()) {
                        checkOK();
                        houseAdsInterstitial.show();
                        return;
                    }
                }
            }
        } else if (typeIklanAds == 5) {
            if (interstitialAdFb != null && interstitialAdFb.isAdLoaded()) {
                checkOK();
                interstitialAdFb.show();
                return;
            } else {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    checkOK();
                    interstitialAd.show();
                    return;
                } else {
                    if (houseAdsInterstitial != null && houseAdsInterstitial.isAdLoaded()) {
                        checkOK();
                        houseAdsInterstitial.show();
                        return;
                    }
                }
            }
        } else if (typeIklanAds == 6) {
            // Example: counter values 0, 1, 2, 3 try AdMob, Facebook, AdMob, house first, so over
            // four calls AdMob leads twice and each of the others once; each order then falls
            // through the remaining two.
            if (kodePosAcak % 4 == 0) {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    checkOK();
                    interstitialAd.show();
                } else {
                    if (interstitialAdFb != null && interstitialAdFb.isAdLoaded()) {
                        checkOK();
                        interstitialAdFb.show();
                    } else {
                        if (houseAdsInterstitial != null && houseAdsInterstitial.isAdLoaded()) {
                            checkOK();
                            houseAdsInterstitial.show();
                        }
                    }
                }
            } else if (kodePosAcak % 4 == 1) {
                if (interstitialAdFb != null && interstitialAdFb.isAdLoaded()) {
                    checkOK();
                    interstitialAdFb.show();
                } else {
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        checkOK();
                        interstitialAd.show();
                    } else {
                        if (houseAdsInterstitial != null && houseAdsInterstitial.isAdLoaded()) {
                            checkOK();
                            houseAdsInterstitial.show();
                        }
                    }
                }

            } else if (kodePosAcak % 4 == 2) {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    checkOK();
                    interstitialAd.show();
                } else {
                    if (interstitialAdFb != null && interstitialAdFb.isAdLoaded()) {
                        checkOK();
                        interstitialAdFb.show();
                    } else {
                        if (houseAdsInterstitial != null && houseAdsInterstitial.isAdLoaded()) {
                            checkOK();
                            houseAdsInterstitial.show();
                        }
                    }
                }

            } else {
                if (houseAdsInterstitial != null && houseAdsInterstitial.isAdLoaded()) {
                    checkOK();
                    houseAdsInterstitial.show();
                } else {
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        checkOK();
                        interstitialAd.show();
                    } else {
                        if (interstitialAdFb != null && interstitialAdFb.isAdLoaded()) {
                            checkOK();
                            interstitialAdFb.show();
                        }
                    }
                }
            }
            // Advances on every mode-6 call that passes the gap check, even when nothing was
            // loaded to show.
            kodePosAcak++;
            return;
        }
    }

    /**
     * Returns false only when there is no AdMob banner id, which lets the caller move on to the
     * next network. A load failure is handled later in onAdFailedToLoad instead. Before building a
     * new banner it removes and destroys both existing banners, since only one network's banner is
     * kept at a time.
     */
    protected boolean createBannerAdmob(final View rel, final int typeBanner) {
        initData();
        if (bannerID == null || bannerID.equals("")) return false;
        if (adViewFb != null) {
            if (adViewFb.getParent() instanceof ViewGroup) ((ViewGroup) adViewFb.getParent()).removeView(adViewFb);
            adViewFb.destroy();
            adViewFb = null;
        }
        if (adView != null) {
            if (adView.getParent() instanceof ViewGroup) ((ViewGroup) adView.getParent()).removeView(adView);
            adView.destroy();
            adView = null;
        }
        // Type 0 gives a standard banner, 2 a medium rectangle, 3 the custom size, and type 1 or
        // any other value keeps the smart banner.
        AdSize adsize = AdSize.SMART_BANNER;
        if (typeBanner == 0) {
            adsize = AdSize.BANNER;
        }
        if (typeBanner == 2) {
            adsize = AdSize.MEDIUM_RECTANGLE;
        } else if (typeBanner == 3) {
            adsize = new AdSize(bannerWidth, bannerHeight);
        }
        // The tracker only exists when InitServer has one, so every count is skipped when it is
        // null.
        if (InitServer.getAdsCounterItem() != null)
            InitServer.getAdsCounterItem().getCounterAdmobBanner().addRequest();

        adView = new AdView(context);
        adView.setAdUnitId(bannerID);
        adView.setAdSize(adsize);

        adView.loadAd(getAdRequest());
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Hides the failed view and, only while a network is connected, tries the next
                // source for the mode: Facebook for modes 2 and 4, house ads for mode 5.
                adView.setVisibility(View.GONE);
                if (checkIfHasNetwork()) {
                    if (typeIklanAds == 2) {
                        createBannerFB(rel, typeBanner);
                    } else if (typeIklanAds == 4) {
                        createBannerFB(rel, typeBanner);
                    } else if (typeIklanAds == 5) {
                        createBannerHouse(rel, typeBanner);
                    }
                }

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The tracker's impression count is raised when the banner loads, not when it is
                // seen.
                if (InitServer.getAdsCounterItem() != null)
                    InitServer.getAdsCounterItem().getCounterAdmobBanner().addImpression();
                // A banner hidden with hideBanner while loading stays GONE.
                if (!isBannerHide) {
                    adView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (InitServer.getAdsCounterItem() != null)
                    InitServer.getAdsCounterItem().getCounterAdmobBanner().addKlicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();

            }
        });
        // Only RelativeLayout and LinearLayout containers receive the view, centred horizontally;
        // with any other container the banner loads but is not attached.
        if (rel instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            ((RelativeLayout) rel).addView(adView, params);
        } else if (rel instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            ((LinearLayout) rel).addView(adView, params);
        }
        return true;
    }

    private boolean createBannerFB(final View rel, final int typeBanner) {
        // Uses the Facebook id as last read by initData; unlike the AdMob builder it does not
        // reread preferences.
        if (banner_facebook == null || banner_facebook.equals("")) return false;
        if (adViewFb != null) {
            if (adViewFb.getParent() instanceof ViewGroup) ((ViewGroup) adViewFb.getParent()).removeView(adViewFb);
            adViewFb.destroy();
            adViewFb = null;
        }
        if (adView != null) {
            if (adView.getParent() instanceof ViewGroup) ((ViewGroup) adView.getParent()).removeView(adView);
            adView.destroy();
            adView = null;
        }
        // Type 2 asks for the 90-high banner, type 3 the custom size, and every other type the
        // 50-high banner.
        com.facebook.ads.AdSize adsize = com.facebook.ads.AdSize.BANNER_HEIGHT_50;
        if (typeBanner == 0) {
            adsize = com.facebook.ads.AdSize.BANNER_HEIGHT_50;
        }
        if (typeBanner == 2) {
            adsize = com.facebook.ads.AdSize.BANNER_HEIGHT_90;
        } else if (typeBanner == 3) {
            adsize = new com.facebook.ads.AdSize(bannerWidth, bannerHeight);
        }
        adViewFb = new com.facebook.ads.AdView(context, banner_facebook, adsize);
        if (rel instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);

            ((RelativeLayout) rel).addView(adViewFb, params);
        } else if (rel instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            ((LinearLayout) rel).addView(adViewFb, params);
        }
        if (InitServer.getAdsCounterItem() != null)
            InitServer.getAdsCounterItem().getCounterFANBanner().addRequest();
        adViewFb.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // Hides the failed view and, only while connected, moves on: AdMob for modes 3 and
                // 5, house ads for mode 4.
                adViewFb.setVisibility(View.GONE);
                if (checkIfHasNetwork()) {
                    if (typeIklanAds == 3) {
                        createBannerAdmob(rel, typeBanner);
                    } else if (typeIklanAds == 4) {
                        createBannerHouse(rel, typeBanner);
                    } else if (typeIklanAds == 5) {
                        createBannerAdmob(rel, typeBanner);
                    }
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (InitServer.getAdsCounterItem() != null)
                    InitServer.getAdsCounterItem().getCounterFANBanner().addImpression();
                if (!isBannerHide) {
                    adViewFb.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onAdClicked(Ad ad) {
                if (InitServer.getAdsCounterItem() != null)
                    InitServer.getAdsCounterItem().getCounterFANBanner().addKlicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        adViewFb.loadAd();
        return true;
    }

    /**
     * Type 2 becomes a house native ad and every other type a house banner, with the custom size
     * applied for type 3; the house classes handle attaching to rel.
     */
    private boolean createBannerHouse(View rel, int typeBanner) {
        if (InitCustomAds.getListHoustSize() == 0) return false;
        if (adViewFb != null) {
            if (adViewFb.getParent() instanceof ViewGroup) ((ViewGroup) adViewFb.getParent()).removeView(adViewFb);
            adViewFb.destroy();
            adViewFb = null;
        }
        if (adView != null) {
            if (adView.getParent() instanceof ViewGroup) ((ViewGroup) adView.getParent()).removeView(adView);
            adView.destroy();
            adView = null;
        }

        if (typeBanner == 2) {
            houseAdsNative = new HouseAdsNative(context, 1);
            houseAdsNative.setNativeAdView(rel);
            houseAdsNative.loadAds();
        } else {
            houseAdsBanner = new HouseAdsBanner(context);
            if (typeBanner == 3) {
                houseAdsBanner.setSize(bannerWidth, bannerHeight);
            }
            houseAdsBanner.setBannerView(rel);
            houseAdsBanner.loadAds();
        }
        return true;
    }

    /**
     * Destroys any previous Facebook interstitial before making a new one, so only one is kept.
     */
    private void createInterUnitFB() {

        if (interstitial_facebook == null || interstitial_facebook.equals("")) return;
        if (interstitialAdFb != null) interstitialAdFb.destroy();
        if (InitServer.getAdsCounterItem() != null)
            InitServer.getAdsCounterItem().getCounterFANInter().addRequest();
        interstitialAdFb = new com.facebook.ads.InterstitialAd(context, interstitial_facebook);
        interstitialAdFb.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Displayed, impression and dismissed events all stamp the time, so the gap is
                // counted from the latest of them.
                checkOK();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                checkOK();
                // Reloads the same Facebook object so the next show has an ad ready, then tells
                // the caller the ad closed.
                interstitialAdFb.loadAd();
                if (InitServer.getAdsCounterItem() != null)
                    InitServer.getAdsCounterItem().getCounterFANInter().addRequest();
                if (mAdslistener != null) mAdslistener.onAdClosed();
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (InitServer.getAdsCounterItem() != null)
                    InitServer.getAdsCounterItem().getCounterFANInter().addImpression();
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (InitServer.getAdsCounterItem() != null)
                    InitServer.getAdsCounterItem().getCounterFANInter().addKlicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                checkOK();
            }
        });
        interstitialAdFb.loadAd();
    }

    private void createInterstitialAdmob() {
        // A new AdMob interstitial object is made on each call; the previous one is simply
        // replaced.
        if (interstitialID == null || interstitialID.equals("")) return;
        if (InitServer.getAdsCounterItem() != null)
            InitServer.getAdsCounterItem().getCounterAdmobInter().addRequest();
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(interstitialID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Builds a fresh interstitial on close, because a shown AdMob interstitial is not
                // shown again.
                createInterstitialAdmob();
                checkOK();
                if (InitServer.getAdsCounterItem() != null)
                    InitServer.getAdsCounterItem().getCounterAdmobInter().addRequest();
                if (mAdslistener != null) mAdslistener.onAdClosed();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                checkOK();

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The impression count goes up when the interstitial loads, before it is shown.
                if (InitServer.getAdsCounterItem() != null)
                    InitServer.getAdsCounterItem().getCounterAdmobInter().addImpression();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (InitServer.getAdsCounterItem() != null)
                    InitServer.getAdsCounterItem().getCounterAdmobInter().addKlicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
        interstitialAd.loadAd(getAdRequest());
    }

    private void createInterHouseAds() {
        // Returns with nothing built when the house list has no items.
        if (InitCustomAds.getListHoustSize() == 0) return;
        houseAdsInterstitial = new HouseAdsInterstitial(context);
        houseAdsInterstitial.setAdListener(new com.ralberex.adsmanager.ads.listener.AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdLoadFailed(String message) {

            }

            @Override
            public void onAdClosed() {
                // Builds a new house interstitial for the next show, restamps the time and then
                // reports the close.
                createInterHouseAds();
                checkOK();
                if (mAdslistener != null) mAdslistener.onAdClosed();
            }

            @Override
            public void onAdShown() {
                checkOK();
            }

            @Override
            public void onApplicationLeft() {

            }
        });
        houseAdsInterstitial.loadAd();
    }

    private Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        // The "npa" extra set to "1" asks AdMob for non-personalized ads.
        extras.putString("npa", "1");
        return extras;
    }

    private AdRequest getAdRequest() {
        // The consent status is compared by its string name; only NON_PERSONALIZED adds the extras
        // bundle, while every other status gets a plain request.
        if (ConsentInformation.getInstance(context)
                .getConsentStatus()
                .toString()
                .equals("NON_PERSONALIZED")) {
            return new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .build();
        } else {
            return new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .build();
        }

    }

    /**
     * True only when a time is stored and more than AD_MOB_TIME whole seconds have passed since
     * it. Example with the default 45: 46 000 ms gives 46 and true, while 45 999 ms gives 45 and
     * false.
     */
    private boolean check() {
        // With no stored time it stamps now and returns false, so the first interstitial waits for
        // one full gap.
        if (PrefsAdmob.getStringPref(context, Constant_Pref.LAST_DATE_ADS) == null) {
            checkOK();
        } else {
            String lastDate = PrefsAdmob.getStringPref(context, Constant_Pref.LAST_DATE_ADS);
            if (lastDate != null) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date oldDate = format.parse(lastDate);
                    System.out.println(oldDate);
                    Date currentDate = new Date();
                    // differnce in miliseconds
                    long diff = currentDate.getTime() - oldDate.getTime();
                    // difference in seconds
                    if ((diff / 1000) > AD_MOB_TIME) {
                        return true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    // An unreadable time restarts the gap, so it can end.
                    checkOK();
                }
            }

        }
        return false;
    }

    /**
     * Stores the current local time in the same pattern check parses, so the two formats must stay
     * the same.
     */
    private void checkOK() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        PrefsAdmob.saveStringPref(context, Constant_Pref.LAST_DATE_ADS, formattedDate);
    }

    /**
     * Pauses only the AdMob banner; the Facebook and house views are not touched here.
     */
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    /**
     * Releases the banners, the Facebook interstitial and the rewarded videos, then stores the ad
     * tracking data.
     */
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAdFb != null) {
            interstitialAdFb.destroy();
        }
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy(context);
        }
        if (mRewardedVideoAdFB != null) {
            mRewardedVideoAdFB.destroy();
        }
        if (adViewFb != null) {
            adViewFb.destroy();
        }
        InitServer.saveDataTrackerAds();
    }

    /**
     * Resumes the same AdMob banner that onPause paused.
     */
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Reads connectivity through InitServer.mInstance rather than this class's context; no active
     * network or any exception counts as offline, which stops the banner fallbacks.
     */
    private boolean checkIfHasNetwork() {
        boolean isHasNetwork;

        try {
            ConnectivityManager connManager =
                    (ConnectivityManager) InitServer.mInstance.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            isHasNetwork = networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            isHasNetwork = false;
        }

        return isHasNetwork;
    }
}
