/*
 * Static gateway that Unity calls by method name to drive ads, analytics, cross-promotion, store
 * links, consent and vibration on Android. Init stores one Activity and starts the app
 * initializer, and most entry points return early until isInit is true and then post their work to
 * that Activity's UI thread. Ad objects live in static fields that are created lazily, built or
 * reloaded when the initializer reports success, given pause and resume, and destroyed in
 * onDestroy. Results reach Unity either as return values from the FutureTask-based query methods
 * or through UnityPlayer.UnitySendMessage to named game objects such as AdsPlatformController.
 */
package com.norneVik.house.ads.Unity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.norneVik.house.ads.Analistic.AnalisticController;
import com.norneVik.house.ads.Analistic.ByteBrewAnalistic;
import com.norneVik.house.ads.Analistic.GameAnalyticsAnalistic;
import com.norneVik.house.ads.Analistic.TenjinAnalytics;
import com.norneVik.house.ads.model.BannerPosition;
import com.norneVik.house.ads.model.TypeBanner;
import com.unity3d.player.UnityPlayer;

import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import timber.log.Timber;

import unnamed.RewardFlag;
import unnamed.HouseAdsDialog;
import unnamed.HouseAdsListener;
import unnamed.HouseAdsInterstitial;
import unnamed.AdsConfig;
import unnamed.AdmobAppOpenAdapter;
import unnamed.HouseAdsVideo;
import unnamed.UmpConsent;
import unnamed.PromoLoader;
import unnamed.SettingsLoader;
import unnamed.AppDataProvider;
import unnamed.AppInitializer;
import unnamed.PackageIdParser;
import unnamed.ImageLoader;
import unnamed.GdprConsent;
import unnamed.CrossPromoData;
import unnamed.BannerJsonLoader;
import unnamed.RemoteDataLoader;
import unnamed.SdkInitializer;
import unnamed.BannerAd;
import unnamed.InterstitialAd;
import unnamed.SessionLoader;
import unnamed.StringResolver;
import unnamed.RewardedAd;

/**
 * Gateway utama Unity <-> Android.
 *
 * Semua panggilan dari Unity masuk lewat sini.
 */
public class UnityBridge {

    private static String TAG = "UnityBridge";

    // ─── State ──────────────────────────────────────────────────────────────
    public static boolean isInit = false;
    /**
     * Records that Unity asked for a rewarded ad, so the success callback registered in Init
     * builds or reloads it once server data arrives; CreateRewardVideo sets it,
     * CreateVideoRewardAds does not, and onDestroy leaves it set.
     */
    private static boolean isRewardCreated = false;
    /**
     * Set by CreateInterstitialAds so the Init success callback builds or reloads the
     * interstitial; onDestroy leaves it set.
     */
    private static boolean isInterstitialCreated = false;
    /**
     * Set by CreateBannerAds before the type and position strings are parsed, so the Init success
     * callback builds or reloads the banner.
     */
    private static boolean isBannerCreated = false;
    /**
     * Set before the load starts and cleared in both onPrepared and onError, so another call goes
     * ahead only after the current load has reported back.
     */
    private static boolean isLoadingBanner = false; // cegah double call LoadBannerJson

    // ─── Modul ──────────────────────────────────────────────────────────────
    private static Activity activity = null;
    /**
     * House-ad objects are created at most once each and are not touched by onPause, onResume or
     * onDestroy.
     */
    private static HouseAdsInterstitial houseAdsInterstitial;
    private static HouseAdsVideo houseAdsVideo;
    private static HouseAdsDialog houseAdsDialog;
    /**
     * Created and started in Init; the rate, toast, update and anti-badai calls all check it for
     * null before use.
     */
    private static AppInitializer initBuild = null;
    /**
     * These three are the only ads forwarded pause, resume and destroy, and onDestroy sets each
     * back to null.
     */
    private static BannerAd hBanner;
    private static InterstitialAd hInterstitial;
    private static RewardedAd hReward;
    private static AdmobAppOpenAdapter admobAppOpenAdapter;


    /**
     * Passes two strings, looked up by key through StringResolver, to the ByteBrew initializer on
     * the UI thread; before Init it does nothing.
     */
    public static void AnTrakByteBrew() {
        if (!isInit) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ByteBrewAnalistic.Init(activity,
                        StringResolver.resolve(activity, "bbii1"),
                        StringResolver.resolve(activity, "bbii2"));
            }
        });
    }

    /**
     * Same pattern as AnTrakByteBrew, with its own pair of keys, for GameAnalytics.
     */
    public static void AnTrakGameAnalytics() {
        if (!isInit) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameAnalyticsAnalistic.Init(activity,
                        StringResolver.resolve(activity, "gaii1"),
                        StringResolver.resolve(activity, "gaii2"));
            }
        });
    }

    /**
     * Needs no resolved strings: only the Activity is handed to the Tenjin initializer.
     */
    public static void AnTrakTenjin() {
        if (!isInit) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TenjinAnalytics.Init(activity);
            }
        });
    }

    // ─── CrossPromo ─────────────────────────────────────────────────────────

    public static void Android_MiniCrossPromo() {
        // Has no isInit check, so it relies on activity already being set; Init and Init_Data call
        // it 5 seconds after their setup.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String cp = CrossPromoData.miniCrossPromo;
                // Only a value containing a "[" is sent, and it is wrapped as the data field, so a
                // value [x] reaches Unity as { "data":[x]}; null or bracket-free values send
                // nothing.
                if (cp != null && cp.contains("[")) {
                    UnityPlayer.UnitySendMessage(
                            "AdsPlatformController",
                            "Android_MiniCrossPromo",
                            "{ \"data\":" + CrossPromoData.miniCrossPromo + "}"
                    );
                }
            }
        });
    }

    /**
     * Sends the same wrapped cross-promo payload as Android_MiniCrossPromo, but to the
     * Android_OnRemoteGame method in Unity.
     */
    public static void Android_OnRemoteGame() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String cp = CrossPromoData.miniCrossPromo;
                if (cp != null && cp.contains("[")) {
                    UnityPlayer.UnitySendMessage(
                            "AdsPlatformController",
                            "Android_OnRemoteGame",
                            "{ \"data\":" + CrossPromoData.miniCrossPromo + "}"
                    );
                }
            }
        });
    }

    // ─── Anti-badai ─────────────────────────────────────────────────────────

    public static void CheckAppAntiBadai() {
        if (!isInit) {
            return;
        }
        // The check runs on the UI thread and is skipped while initBuild is null.
        Timber.d("CheckAppAntiBadai ");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (initBuild != null) {
                    initBuild.checkAppAntiBadai(activity);
                }
            }
        });
    }

    // ─── Update version ──────────────────────────────────────────────────────

    public static void CheckAppUpdateVersion() {
        if (!isInit) {
            return;
        }
        // Same pattern as CheckAppAntiBadai, delegating the version check to initBuild.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (initBuild != null) {
                    initBuild.checkAppUpdateVersion(activity);
                }
            }
        });
    }

    // ─── Banner ──────────────────────────────────────────────────────────────

    public static void CreateBannerAds(String typeBanner, String posisi) {
        if (!isInit) {
            return;
        }
        // A null argument returns before isBannerCreated is set, so the Init callback will not
        // build a banner for that call.
        if (typeBanner == null || posisi == null) {
            return;
        }

        Timber.d("CreateBannerAds " + typeBanner + " " + posisi);
        // Set before parsing, so even if the banner is never built here, a later initializer
        // success builds it.
        isBannerCreated = true;

        // The string must match a TypeBanner constant name exactly, for example "BANNER" sets
        // AdsConfig.bannerType to TypeBanner.BANNER; valueOf throws IllegalArgumentException for
        // any other name.
        switch (TypeBanner.valueOf(typeBanner)) {
            case BANNER:
                AdsConfig.bannerType = TypeBanner.BANNER;
                break;
            case MEDIUM_BANNER:
                AdsConfig.bannerType = TypeBanner.MEDIUM_BANNER;
                break;
            case SMART_BANNER:
                AdsConfig.bannerType = TypeBanner.SMART_BANNER;
                break;
        }

        // Same exact-name rule for positions, for example "BAWAH_TENGAH" stores
        // BannerPosition.BAWAH_TENGAH in AdsConfig.bannerPosition.
        switch (BannerPosition.valueOf(posisi)) {
            case ATAS_TENGAH:
                AdsConfig.bannerPosition = BannerPosition.ATAS_TENGAH;
                break;
            case BAWAH_TENGAH:
                AdsConfig.bannerPosition = BannerPosition.BAWAH_TENGAH;
                break;
            case BAWAH_KANAN:
                AdsConfig.bannerPosition = BannerPosition.BAWAH_KANAN;
                break;
            case BAWAH_KIRI:
                AdsConfig.bannerPosition = BannerPosition.BAWAH_KIRI;
                break;
            case ATAS_KANAN:
                AdsConfig.bannerPosition = BannerPosition.ATAS_KANAN;
                break;
            case ATAS_KIRI:
                AdsConfig.bannerPosition = BannerPosition.ATAS_KIRI;
                break;
            case BAWAH_FULL:
                AdsConfig.bannerPosition = BannerPosition.BAWAH_FULL;
                break;
            case ATAS_FULL:
                AdsConfig.bannerPosition = BannerPosition.ATAS_FULL;
                break;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built only when absent; a later CreateBannerAds call updates AdsConfig but keeps
                // the existing hBanner object as it is.
                if (hBanner == null) {
                    hBanner = new BannerAd(activity);
                }
            }
        });
    }

    public static void ShowBanner() {
        if (!isInit) {
            return;
        }
        Timber.d("ShowBanner ");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Show is a no-op until CreateBannerAds or the Init callback has built hBanner.
                if (hBanner != null) {
                    hBanner.show();
                }
            }
        });
    }

    public static void HideBanner() {
        if (!isInit) {
            return;
        }
        Timber.d("HideBanner ");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hBanner != null) {
                    hBanner.hide();
                }
            }
        });
    }

    /**
     * Fetches banner JSON through BannerJsonLoader and forwards the resulting path string to
     * Unity's Android_BannerJson method.
     */
    public static void LoadBannerJson() {
        if (!isInit) {
            return;
        }
        if (isLoadingBanner) {
            return;
        }

        Timber.d("LoadBannerJson ");
        isLoadingBanner = true;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BannerJsonLoader.load(activity, new ImageLoader.Listener() {
                    @Override
                    public void onPrepared(String path) {
                        isLoadingBanner = false;
                        // Null and any path shorter than 10 characters are dropped without a
                        // message to Unity, so a 9-character value is ignored while a 10-character
                        // one is sent.
                        if (path == null || path.length() < 10) {
                            return;
                        }
                        // Posted again to the UI thread so the send happens there whichever thread
                        // runs the listener.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Throwable is caught so a failure inside UnitySendMessage is only
                                // logged and does not escape the posted runnable.
                                try {
                                    UnityPlayer.UnitySendMessage(
                                            "AdsPlatformController",
                                            "Android_BannerJson",
                                            path
                                    );
                                } catch (Throwable e) {
                                    Timber.e(e);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError() {
                        isLoadingBanner = false;
                    }
                });
            }
        });
    }

    // ─── Init ────────────────────────────────────────────────────────────────

    public static void Init(Activity act) {
        // Init is idempotent: once isInit is true, later calls, even with another Activity, keep
        // the first activity until onDestroy.
        if (isInit) {
            return;
        }
        Timber.d("Init");
        // Stored before anything else because the SDK, adapter and initializer below, and the
        // success callback, all use this Activity.
        activity = act;

        // The SdkInitializer is constructed for its effect only; no reference to it is kept.
        new SdkInitializer(activity);

        admobAppOpenAdapter = new AdmobAppOpenAdapter();

        initBuild = new AppInitializer(activity);
        initBuild.start();

        // On success the callback loads remote data, banner JSON, settings, promo and session
        // data, then for each ad kind Unity already asked for, builds it if absent or reloads it
        // if present.
        initBuild.setInitListener(new AppInitializer.InitListener() {
            @Override
            public void onSukses() {
                Timber.d("On Sukses load data server");
                RemoteDataLoader.load(activity);
                BannerJsonLoader.load(activity);
                SettingsLoader.load(activity);
                PromoLoader.load(activity);
                SessionLoader.load(activity);

                // Only ads whose creation flag is true are touched, so a game that never asked for
                // a rewarded ad gets none from this callback.
                if (isRewardCreated) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (hReward == null) {
                                hReward = new RewardedAd(activity);
                            } else {
                                hReward.reload();
                            }
                        }
                    });
                }

                if (isInterstitialCreated) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (hInterstitial == null) {
                                hInterstitial = new InterstitialAd(activity);
                            } else {
                                hInterstitial.reload();
                            }
                        }
                    });
                }

                if (isBannerCreated) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (hBanner == null) {
                                hBanner = new BannerAd(activity);
                            } else {
                                hBanner.reload();
                            }
                        }
                    });
                }
            }
        });

        // Set only after setup, so calls arriving during Init still see false and return early.
        isInit = true;

        // The no-argument Handler is bound to the calling thread's Looper; 5000 ms later it pushes
        // the cross-promo data to Unity under both method names.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Android_OnRemoteGame();
                Android_MiniCrossPromo();
            }
        }, 5000);
    }

    /**
     * Loads the data string passed from Unity, reruns the loaders and both consent flows, then
     * repeats the 5-second cross-promo push from Init; before Init it does nothing.
     */
    public static void Init_Data(String dataAds) {
        if (!isInit) {
            return;
        }

        // Both RemoteDataLoader.load overloads run, the one taking Unity's string first and then
        // the one taking only the Activity.
        RemoteDataLoader.load(activity, dataAds);
        RemoteDataLoader.load(activity);
        BannerJsonLoader.load(activity);

        // These consent steps run on the calling thread, not through runOnUiThread, and read
        // AdsConfig as it stands at this point.
        updateGDPRConsent();
        UMPConsent();

        SettingsLoader.load(activity);
        PromoLoader.load(activity);
        SessionLoader.load(activity);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Android_OnRemoteGame();
                Android_MiniCrossPromo();
            }
        }, 5000);
    }

    /**
     * Returns the static field as it is, with no isInit check, so Unity may receive null before
     * the data has loaded.
     */
    public static String GetCpJson() {
        return CrossPromoData.cpJson;
    }

    /**
     * Runs AppDataProvider.getData on the UI thread and blocks the caller on task.get until it
     * finishes; Activity.runOnUiThread runs the task at once if the caller is already on the UI
     * thread.
     */
    public static String RequestDataApp() {
        FutureTask<String> task = new FutureTask<String>(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return AppDataProvider.getData();
            }
        });
        activity.runOnUiThread(task);
        try {
            return task.get();
        } catch (Exception e) {
            Timber.e(e);
            return AppDataProvider.getData();
        }
    }

    // ─── Interstitial ────────────────────────────────────────────────────────

    public static boolean InterstitialIsReady() {
        // Answers false when the interstitial has not been built, and also when the UI-thread task
        // throws or the wait is interrupted.
        FutureTask<Boolean> task = new FutureTask<Boolean>(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return hInterstitial != null && hInterstitial.isReady();
            }
        });
        activity.runOnUiThread(task);
        try {
            return task.get();
        } catch (Exception e) {
            Timber.e(e);
            return false;
        }
    }

    public static void CreateInterstitialAds() {
        // Logs before the isInit check, so the log line appears even when the call then returns
        // without effect.
        Timber.d("CreateInterstitialAds");
        if (!isInit) {
            return;
        }
        // Set on the calling thread before the post, so the Init callback sees it even if the
        // runnable has not run yet.
        isInterstitialCreated = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hInterstitial == null) {
                    hInterstitial = new InterstitialAd(activity);
                }
            }
        });
    }

    public static void ShowInterstitialAds() {
        if (!isInit) {
            return;
        }
        Timber.d("ShowInterstitialAds ");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hInterstitial != null) {
                    hInterstitial.show();
                }
            }
        });
    }

    // ─── Helpers ─────────────────────────────────────────────────────────────

    private static void UMPConsent() {
        // A fresh UmpConsent is created on each Init_Data call, initialised with false and then
        // loaded.
        UmpConsent ump = new UmpConsent();
        ump.init(activity, false);
        ump.load();
    }

    public static void CreateHouseAdsInterstitial() {
        if (!isInit) {
            return;
        }
        Timber.d("CreateHouseAdsInterstitial ");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Random rand = new Random();
                // nextInt(6) yields 0 to 5, so 0, 1 or 2 picks the static interstitial and 3, 4 or
                // 5 picks the video, each with a chance of one half; only the chosen kind is
                // created, and only if still null.
                if (rand.nextInt(6) < 3) {
                    if (houseAdsInterstitial == null) {
                        houseAdsInterstitial = new HouseAdsInterstitial(activity);
                        houseAdsInterstitial.load();
                    }
                } else {
                    if (houseAdsVideo == null) {
                        houseAdsVideo = new HouseAdsVideo(activity);
                        houseAdsVideo.load();
                    }
                }
            }
        });
    }

    // ─── Reward ──────────────────────────────────────────────────────────────

    public static void CreateRewardVideo() {
        if (!isInit) {
            return;
        }
        Timber.d("CreateRewardVideo ");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike CreateInterstitialAds, the flag is set inside the posted runnable, so it
                // turns true only once the UI thread runs it.
                isRewardCreated = true;
                if (hReward == null) {
                    hReward = new RewardedAd(activity);
                }
            }
        });
    }

    public static boolean IsRewardReady() {
        // Same blocking pattern as InterstitialIsReady, answering false when hReward is null, not
        // ready, or the task fails.
        FutureTask<Boolean> task = new FutureTask<Boolean>(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return hReward != null && hReward.isReady();
            }
        });
        activity.runOnUiThread(task);
        try {
            return task.get();
        } catch (Exception e) {
            Timber.e(e);
            return false;
        }
    }

    public static void ShowHouseAdsInterstitial() {
        if (!isInit) {
            return;
        }
        Timber.d("ShowHouseAdsInterstitial ");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The video is preferred over the static interstitial; when neither is ready
                // nothing is shown on this call, and CreateHouseAdsInterstitial only creates a
                // kind that is still null, so an existing but unready object is kept.
                if (houseAdsVideo != null && houseAdsVideo.isReady()) {
                    houseAdsVideo.show(false);
                } else if (houseAdsInterstitial != null && houseAdsInterstitial.isReady()) {
                    houseAdsInterstitial.show();
                } else {
                    // Belum ada yang siap: buat dan muat
                    CreateHouseAdsInterstitial();
                }
            }
        });
    }

    // ─── Interstitial CrossPromo ─────────────────────────────────────────────

    public static void CreateInterstitialsCP() {
        if (!isInit) {
            return;
        }
        Timber.d("CreateInterstitialsCP ");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only one dialog is ever created; repeated calls return here and leave the
                // current dialog and its listener in place.
                if (houseAdsDialog != null) {
                    return;
                }
                houseAdsDialog = new HouseAdsDialog(activity);
                houseAdsDialog.setListener(new HouseAdsListener() {
                    @Override
                    public void onAdLoaded() {}

                    @Override
                    public void onAdLoadFailed(String message) {}

                    @Override
                    public void onAdShown() {}

                    @Override
                    public void onAdClosed() {
                        houseAdsDialog.load(); // auto-load ulang
                    }

                    @Override
                    public void onApplicationLeft() {}
                });
                // First load; the listener's onAdClosed reloads after each close so the next
                // ShowInterstitialsCP can find it ready.
                houseAdsDialog.load();
            }
        });
    }

    public static void ShowInterstitialsCP() {
        if (!isInit) {
            return;
        }
        Timber.d("ShowInterstitialsCP ");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipped without any message when the dialog is missing or not yet ready.
                if (houseAdsDialog != null && houseAdsDialog.isReady()) {
                    houseAdsDialog.show();
                }
            }
        });
    }

    /**
     * Builds the same rewarded ad as CreateRewardVideo but leaves isRewardCreated unchanged, so
     * the Init callback will not build or reload it from this call.
     */
    public static void CreateVideoRewardAds() {
        Timber.d("CreateVideoRewardAds ");
        if (!isInit) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hReward == null) {
                    hReward = new RewardedAd(activity);
                }
            }
        });
    }

    public static void ShowRewardVideo() {
        if (!isInit) {
            return;
        }
        Timber.d("ShowRewardVideo ");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hReward == null) {
                    return;
                }
                // The callback ignores its reward argument; SendRewardToUnity reports
                // RewardFlag.granted instead.
                hReward.show(new UnityRewardedAdCallback() {
                    @Override
                    public void onRewardedAdClosed(boolean reward) {
                        SendRewardToUnity();
                    }
                });
            }
        });
    }

    // ─── App store / link ────────────────────────────────────────────────────

    public static void MoreAppOnApplicationPlayStore() {
        if (!isInit) {
            return;
        }
        Timber.d("MoreAppOnApplicationPlayStore ");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Delegates both store actions to PackageIdParser with the stored Activity, on the
                // UI thread.
                PackageIdParser.moreApps(activity);
            }
        });
    }

    public static void OpenApplicationPlayStore() {
        if (!isInit) {
            return;
        }
        Timber.d("OpenApplicationPlayStore ");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PackageIdParser.openPlayStore(activity);
            }
        });
    }

    public static void OpenPrivacyURL() {
        if (!isInit) {
            return;
        }
        Timber.d("OpenPrivacyURL ");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Null or empty privacy URLs open nothing.
                if (AdsConfig.privacyUrl == null || AdsConfig.privacyUrl.equals("")) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(AdsConfig.privacyUrl));
                // The first intent is limited to the browser package named here; if no activity
                // resolves it, a plain ACTION_VIEW intent lets the system pick any handler for the
                // URL.
                intent.setPackage("com.android.chrome");

                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    // Each startActivity is wrapped so an exception such as
                    // ActivityNotFoundException is logged instead of thrown.
                    try {
                        activity.startActivity(intent);
                    } catch (Exception ex) {
                        Timber.e(ex);
                    }
                } else {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(AdsConfig.privacyUrl)));
                    } catch (Exception ex) {
                        Timber.e(ex);
                    }
                }
            }
        });
    }

    /**
     * Writes only AdsConfig, so it works before Init; only 1 and 2 are stored, and any other
     * value, for example 0, leaves AdsConfig.orientation unchanged.
     */
    public static void SetOrientationGame(int orientation) {
        Timber.d("SetOrientationGame " + orientation);
        switch (orientation) {
            case 1:
                AdsConfig.orientation = 1;
                break;
            case 2:
                AdsConfig.orientation = 2;
                break;
        }
    }

    // ─── Analytics ───────────────────────────────────────────────────────────

    public static void SendDataEventAnalistic(final String nameEvent, final String dataEvent) {
        if (!isInit) {
            return;
        }
        Timber.d("SendDataEventAnalistic ");
        // A null event name drops the event; a null or blank data string is sent as "-", so "  "
        // becomes "-" while "x" is sent as is.
        if (nameEvent == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dataEvent == null || dataEvent.trim().equals("")) {
                    AnalisticController.SendCustomEvent(nameEvent, "-");
                } else {
                    AnalisticController.SendCustomEvent(nameEvent, dataEvent);
                }
            }
        });
    }

    /**
     * Behaves exactly like SendDataEventAnalistic and even logs the same tag text.
     */
    public static void SendCustomEvent(final String nameEvent, final String dataEvent) {
        if (!isInit) {
            return;
        }
        Timber.d("SendDataEventAnalistic ");
        if (nameEvent == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dataEvent == null || dataEvent.trim().equals("")) {
                    AnalisticController.SendCustomEvent(nameEvent, "-");
                } else {
                    AnalisticController.SendCustomEvent(nameEvent, dataEvent);
                }
            }
        });
    }

    public static void SendDataErorrAnalistic(final String nameEvent, final String dataEvent) {
        if (!isInit) {
            return;
        }
        Timber.d("SendDataErorrAnalistic ");
        if (nameEvent == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The data string becomes the message of a new Throwable, and any exception
                    // from AnalisticController.SendError is logged.
                    AnalisticController.SendError(nameEvent, new Throwable(dataEvent));
                } catch (Exception ex) {
                    Timber.e(ex);
                }
            }
        });
    }

    public static void ShowToast(final String msg) {
        if (!isInit) {
            return;
        }
        Timber.d("ShowToast ");
        // The null check before the post means the runnable's own msg test always passes; the
        // toast still needs initBuild.
        if (msg == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (msg != null && initBuild != null) {
                    initBuild.showToast(activity, msg);
                }
            }
        });
    }

    /**
     * The three rating entry points share one pattern and differ only in which initBuild method
     * they call; this one logs the ShowRateUsDialogGame text.
     */
    public static void ShowRateGooglePlayCore() {
        if (!isInit) {
            return;
        }
        Timber.d("ShowRateUsDialogGame ");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (initBuild != null) {
                    initBuild.showRateGooglePlay(activity);
                }
            }
        });
    }

    public static void ShowRateUsDialogGame() {
        if (!isInit) {
            return;
        }
        Timber.d("ShowRateUsDialogGame ");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (initBuild != null) {
                    initBuild.showRateUsGame(activity);
                }
            }
        });
    }

    public static void ShowRateUsDialog() {
        if (!isInit) {
            return;
        }
        Timber.d("ShowRateUsDialog ");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (initBuild != null) {
                    initBuild.showRateUs(activity);
                }
            }
        });
    }

    /**
     * Level and IAP events pass their arguments unchanged to AnalisticController on the UI thread.
     */
    public static void SendLevelStart(final String name, final String levelId) {
        if (!isInit) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AnalisticController.SendLevelStart(name, levelId);
            }
        });
    }

    public static void SendLevelComplete(final String level, final String Stage, final float Score) {
        if (!isInit) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AnalisticController.SendLevelCompleted(level, Stage, Score);
            }
        });
    }

    public static void SendLevelFailed(final String level, final String Stage, final float Score) {
        if (!isInit) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AnalisticController.SendLevelFailed(level, Stage, Score);
            }
        });
    }

    public static void SendIAPEvents(final String store, final String Currency,
            final float amount,
            final String item,
            final String Categories,
            final String GoogleReceipt,
            final String GoogleSignature) {
        if (!isInit) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AnalisticController.SendIAPEvent(store, Currency, amount,
                        item, Categories, GoogleReceipt, GoogleSignature);
            }
        });
    }

    // ─── ByteBrew push / remote config ──────────────────────────────────────

    public static void getBytePush() {
        if (!isInit) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ByteBrewAnalistic.BytePush(activity);
            }
        });
    }

    /**
     * The string returned by ByteBrewAnalistic.RemoteConfigByteBrewData for this key and value is
     * sent to the ReceiveStringFromAndroid method of the AndroidRemoteConfig object in Unity.
     */
    public static void getDataRemoteConfig(final String key, final String value) {
        if (!isInit) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UnityPlayer.UnitySendMessage(
                        "AndroidRemoteConfig",
                        "ReceiveStringFromAndroid",
                        ByteBrewAnalistic.RemoteConfigByteBrewData(key, value)
                );
            }
        });
    }

    public static void getRemoteConfig() {
        if (!isInit) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ByteBrewAnalistic.RemoteConfigByteBrew();
            }
        });
    }

    /**
     * Parses the duration in milliseconds from Unity's string, falling back to 40 when parsing
     * fails, so "100" vibrates for 100 and "abc" for 40; there is no isInit check.
     */
    public static void Vibrate(final String data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long delay = 40;
                try {
                    delay = Long.parseLong(data);
                } catch (Exception e) {
                    Timber.e(e);
                }
                shakeItBaby(delay);
            }
        });
    }

    private static void shakeItBaby(long delay) {
        Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // API 26 and above use a one-shot VibrationEffect at default amplitude; older versions
        // call vibrate(long); both branches skip devices whose Vibrator is null or reports no
        // vibrator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (v != null && v.hasVibrator()) {
                v.vibrate(VibrationEffect.createOneShot(delay, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        } else {
            if (v != null && v.hasVibrator()) {
                v.vibrate(delay);
            }
        }
    }

    // ─── Lifecycle ───────────────────────────────────────────────────────────

    public static void onResume() {
        if (!isInit) {
            return;
        }
        // Resume and pause reach only the three h ads, each when non-null; house ads and the
        // cross-promo dialog are not forwarded.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hBanner != null) {
                    hBanner.resume();
                }
                if (hInterstitial != null) {
                    hInterstitial.resume();
                }
                if (hReward != null) {
                    hReward.resume();
                }
            }
        });
    }

    public static void onPause() {
        if (!isInit) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hBanner != null) {
                    hBanner.pause();
                }
                if (hInterstitial != null) {
                    hInterstitial.pause();
                }
                if (hReward != null) {
                    hReward.pause();
                }
            }
        });
    }

    public static void onDestroy() {
        if (!isInit) {
            return;
        }
        // Destroys and drops each ad and clears isInit, so the Init of a recreated activity starts
        // anew instead of reaching the destroyed objects.
        isInit = false;
        // The cleanup is posted, so it runs after any ad work already queued on the UI thread;
        // house ads, the dialog and the creation flags are left as they are, so a later Init
        // callback again builds each ad kind that was requested.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hBanner != null) {
                    hBanner.destroy();
                    hBanner = null;
                }
                if (hInterstitial != null) {
                    hInterstitial.destroy();
                    hInterstitial = null;
                }
                if (hReward != null) {
                    hReward.destroy();
                    hReward = null;
                }
            }
        });
    }

    // ─── Reward callback ke Unity ────────────────────────────────────────────

    public static void SendRewardToUnity() {
        // Has no isInit check, so the reward result still reaches Unity after onDestroy as long as
        // the Activity can run the post.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sends "1" when RewardFlag.granted is true and "0" otherwise, so Unity sees "0"
                // for a closed ad that earned nothing.
                String result = RewardFlag.granted ? "1" : "0";
                try {
                    UnityPlayer.UnitySendMessage(
                            "AdsPlatformController",
                            "Android_OnRewardClosed",
                            result
                    );
                } catch (Throwable e) {
                    Timber.e(e);
                }
            }
        });
    }

    // ─── GDPR ────────────────────────────────────────────────────────────────

    private static void updateGDPRConsent() {
        // Consent is loaded only when both the GDPR URL and the privacy URL are non-null and
        // non-empty; if either is missing nothing happens.
        if (AdsConfig.gdprUrl == null || AdsConfig.gdprUrl.equals("")) {
            return;
        }
        if (AdsConfig.privacyUrl == null || AdsConfig.privacyUrl.equals("")) {
            return;
        }
        GdprConsent gdpr = new GdprConsent(activity, AdsConfig.gdprUrl, AdsConfig.privacyUrl);
        gdpr.setTesting(false);
        gdpr.load();
    }
}
