/*
 * Robolectric tests for the game's own UnityPlayerActivity and the ads library it uses, covering
 * how server data is saved, ad type modes, the banner fallback chain, the interstitial gap,
 * rewarded callbacks, rating and house ads. Tests that need server data start the local
 * ConfigServer through Host and wait on the main looper. Others store prefs with cache() or
 * PrefsAdmob before launching, because the activity reads its settings while it starts. The shadow
 * package manager stands in for installed games, which removes them from the house ads list.
 */
package com.veltanix.DropStackBallFall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralberex.adsmanager.ads.Constant.Constant_Pref;
import com.ralberex.adsmanager.ads.HouseAds.HouseAdsBanner;
import com.ralberex.adsmanager.ads.HouseAds.HouseAdsInterstitial;
import com.ralberex.adsmanager.ads.HouseAds.InitCustomAds;
import com.ralberex.adsmanager.ads.IklanClass;
import com.ralberex.adsmanager.ads.helper.PrefsAdmob;
import com.ralberex.adsmanager.ads.listener.AdListener;
import com.unity3d.player.UnityPlayer;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * The prefs of this application are what PrefsAdmob reads, so values written here before
     * launch() are seen by the activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by tests that start the local server; tearDown stops it.
     */
    private ConfigServer server;

    @Before
    public void setUp() {
        // UnityPlayer.messages is static and would otherwise keep messages from earlier tests.
        UnityPlayer.messages.clear();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private UnityPlayerActivity launch() {
        // setup() runs the activity's create, start and resume, so its startup requests and ad
        // loads have already begun.
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /** The first house ad's game is on the device, so only the second one is offered. */
    private void installFirstHouseGame() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.veltanix.StackTowerRush";
        // The shadow package manager only needs the package name to report this game as installed.
        shadowOf(app.getPackageManager()).installPackage(installed);
    }

    private void cache(String key, String value) {
        // Writes a setting as if an earlier server reply had stored it.
        PrefsAdmob.saveStringPref(app, key, value);
    }

    @Test
    public void serverDataIsSavedAndTheBannerAskedBeforeItIsBuilt() throws Exception {
        // Starting the server before the activity lets onCreate's DataApp request reach it.
        server = Host.startServer(Host.SAMPLE_DATA);
        // Asked right after onCreate, while the DataApp reply can't have been handled yet.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).create().get();
        activity.showBannersADBottom("0");
        RelativeLayout bottom = activity.findViewById(R.id.rel_banner_bottom);
        assertEquals(0, bottom.getChildCount());

        Host.await(() -> PrefsAdmob.getBooleanPref(app, Constant_Pref.PREF_DATA_SUCCES));
        Host.idle();

        // "17" and "admob-banner-17" come from the sample data's entry for this app.
        assertEquals("17", PrefsAdmob.getStringPref(app, Constant_Pref.ID_APP));
        assertEquals("admob-banner-17", PrefsAdmob.getStringPref(app, Constant_Pref.BANNER_ADMOB));
        assertTrue(bottom.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertEquals(View.VISIBLE, bottom.getChildAt(0).getVisibility());
        // Showing the bottom banner leaves the top container hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.rel_banner_top).getVisibility());
    }

    @Test
    public void badaiTurnsOnTheUpdateDialogAndListAdsSkipsInstalledGames() throws Exception {
        // The game is installed before the reply arrives, so the house ads list built from that
        // reply already leaves it out.
        installFirstHouseGame();
        server = Host.startServer(Host.SAMPLE_DATA);
        UnityPlayerActivity activity = launch();
        Host.await(() -> PrefsAdmob.getBooleanPref(app, Constant_Pref.APP_UPDATE)
                && PrefsAdmob.getStringPref(app, Constant_Pref.DATAJSON_LISTADS) != null);

        // Only one house game is left, so the random pick made by acakPosition must land on Ball
        // Maze.
        assertEquals(1, InitCustomAds.getListHoustSize());
        InitCustomAds.acakPosition();
        assertEquals("https://example.org/ball-maze", InitCustomAds.getInterCustom().getCom());

        activity.checkAppAntiBadai();
        Host.idleFor(1000);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.Antibadai, ((TextView) dialog.findViewById(com.ralberex.adsmanager.R.id.tvContent)).getText().toString());
        // The update dialog cannot be dismissed by cancelling.
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void aFailedOrNotOkReplyLeavesTheCachedSettings() throws Exception {
        // The reply file lists no apps, so this app's entry is missing and the reply is not OK.
        File unknownApp = File.createTempFile("data", ".json");
        Files.writeString(unknownApp.toPath(), "{\"apps\":{}}");
        cache(Constant_Pref.BANNER_ADMOB, "cached-banner");
        server = Host.startServer(unknownApp.getPath());
        launch();
        // The first launch gets the not-OK reply and the second gets no reply because the server
        // is stopped; awaitReplies waits for OkHttp's calls to finish and then runs their
        // callbacks.
        Host.awaitReplies();
        server.stop();
        // Cleared so that tearDown does not stop the same server a second time.
        server = null;
        launch();
        Host.awaitReplies();

        assertEquals("cached-banner", PrefsAdmob.getStringPref(app, Constant_Pref.BANNER_ADMOB));
        // Neither reply may overwrite the cached banner id or set the success flag.
        assertFalse(PrefsAdmob.getBooleanPref(app, Constant_Pref.PREF_DATA_SUCCES));
    }

    @Test
    public void bannersFollowTheAdTypeMode() {
        // With mode 3 and both unit ids cached, the top banner built must be Facebook's AdView.
        PrefsAdmob.saveIntPref(app, Constant_Pref.TYPE_IKLAN, 3);
        cache(Constant_Pref.BANNER_FB, "fan-banner");
        cache(Constant_Pref.BANNER_ADMOB, "admob-banner");
        UnityPlayerActivity activity = launch();
        activity.showBannersADTop("1");
        Host.idle();

        RelativeLayout top = activity.findViewById(R.id.rel_banner_top);
        assertEquals(1, top.getChildCount());
        assertTrue(top.getChildAt(0) instanceof com.facebook.ads.AdView);
        assertEquals(View.GONE, activity.findViewById(R.id.rel_banner_bottom).getVisibility());

        activity.hideBannersAD();
        // Runs the looper after hiding and showing, so any change posted to the main thread has
        // been applied before the check.
        Host.idle();
        assertEquals(View.GONE, top.getChildAt(0).getVisibility());
        activity.showBannersAD();
        Host.idle();
        assertEquals(View.VISIBLE, top.getChildAt(0).getVisibility());
    }

    @Test
    public void aModeSetByTheCallerOutlastsTheStoredOne() {
        cache(Constant_Pref.BANNER_FB, "fan-banner");
        cache(Constant_Pref.BANNER_ADMOB, "admob-banner");
        cache(Constant_Pref.VIDEO_FB, "fan-rewarded");
        UnityPlayerActivity activity = launch();
        // setTypeIklan(1) is called before createVideoAdsRewrd, which reads the stored settings
        // again, to show that this caller-set mode is not replaced by the stored one.
        IklanClass ads = new IklanClass(activity);
        ads.setTypeIklan(1);
        // Creating the rewarded video reads the stored settings again.
        ads.createVideoAdsRewrd();
        RelativeLayout top = activity.findViewById(R.id.rel_banner_top);
        ads.createBannerUnitAds(top, 0);
        // The banner still follows the caller's mode 1 and comes out as Facebook's AdView.
        assertTrue(top.getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void houseBannerEndsTheChainOnlyWhenThereAreHouseAds() {
        // In mode 4 no banner is built while there are no house ads, so the bottom container stays
        // empty.
        PrefsAdmob.saveIntPref(app, Constant_Pref.TYPE_IKLAN, 4);
        // Asked right after onCreate, while the DataApp reply can't have been handled yet.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).create().get();
        activity.showBannersADBottom("0");
        RelativeLayout bottom = activity.findViewById(R.id.rel_banner_bottom);
        assertEquals(0, bottom.getChildCount());

        // Caches a house ads list with one game so that the relaunch has house ads without a
        // server.
        cache(Constant_Pref.DATAJSON_LISTADS, "{\"result\":\"OK\",\"data\":[{\"id\":\"3\",\"paket\":\"com.example.game\","
                + "\"title\":\"Game\",\"deskripsi\":\"d\",\"icon\":\"http://127.0.0.1:8089/files/icon1.png\","
                + "\"img_inter\":\"http://127.0.0.1:8089/files/inter1.png\"}]}");
        // Picasso's provider is registered here because no server is started, and Host.startServer
        // is what normally registers it.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class,
                "com.veltanix.DropStackBallFall.com.squareup.picasso");
        activity = launch();
        activity.showBannersADBottom("0");
        Host.idle();
        bottom = activity.findViewById(R.id.rel_banner_bottom);
        assertTrue(bottom.getChildAt(0) instanceof HouseAdsBanner);
        bottom.getChildAt(0).performClick();
        // Clicking the house banner opens the store page of the game's package.
        assertEquals("market://details?id=com.example.game", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aNonNumericBannerTypeThrowsBeforeAnythingChanges() {
        cache(Constant_Pref.BANNER_ADMOB, "admob-banner");
        UnityPlayerActivity activity = launch();
        // A non-numeric banner position throws before the top container is touched, so it stays
        // empty and visible.
        assertThrows(NumberFormatException.class, () -> activity.showBannersADTop("big"));
        Host.idle();
        RelativeLayout top = activity.findViewById(R.id.rel_banner_top);
        assertEquals(0, top.getChildCount());
        assertEquals(View.VISIBLE, top.getVisibility());
    }

    @Test
    public void interstitialKeepsTheGapBetweenAds() {
        cache(Constant_Pref.INTER_ADMOB, "admob-interstitial");
        UnityPlayerActivity activity = launch();
        Host.idle();

        activity.showInterstitialsAD();
        Host.idle();
        String first = PrefsAdmob.getStringPref(app, Constant_Pref.LAST_DATE_ADS);
        // The first show, with no stored time, must store one.
        assertTrue(first != null);

        String recent = Host.secondsAgo(10);
        cache(Constant_Pref.LAST_DATE_ADS, recent);
        activity.showInterstitialsAD();
        Host.idle();
        assertEquals(recent, PrefsAdmob.getStringPref(app, Constant_Pref.LAST_DATE_ADS));

        String old = Host.secondsAgo(60);
        cache(Constant_Pref.LAST_DATE_ADS, old);
        activity.showInterstitialsAD();
        Host.idle();
        assertNotEquals(old, PrefsAdmob.getStringPref(app, Constant_Pref.LAST_DATE_ADS));
    }

    @Test
    public void rewardVideoReportsToInitAdsAlsoAfterTheServerData() throws Exception {
        server = Host.startServer(Host.SAMPLE_DATA);
        UnityPlayerActivity activity = launch();
        // Waits for the server data to be saved before loading, so the rewarded callbacks are also
        // checked after the settings have been replaced.
        Host.await(() -> PrefsAdmob.getBooleanPref(app, Constant_Pref.PREF_DATA_SUCCES));
        activity.createRewardVideo();
        Host.idle();
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage InitAds receiveOnRewardLoaded RewardedLoad"));

        activity.showRewardVideo();
        Host.idle();
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage InitAds receiveOnRewardSuccess Rewarded Success"));
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage InitAds receiveOnRewardClosed sukses"));
    }

    @Test
    public void ratingOpensTheStoreFromFourStarsAndThanksBelow() {
        UnityPlayerActivity activity = launch();
        activity.showRateUsDialog();
        Host.idle();
        RatingBar stars = ShadowDialog.getLatestDialog().findViewById(com.ralberex.adsmanager.R.id.ratingBar);
        // Four stars already opens the store and sends RatingStatusOff 1.
        stars.setRating(4);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.veltanix.DropStackBallFall", store.getDataString());
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage InitAds RatingStatusOff 1"));

        activity.showRateUsDialog();
        Host.idle();
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(com.ralberex.adsmanager.R.id.ratingBar)).setRating(3);
        // Three stars opens nothing and only shows the thanks toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Thanks for your rating", ShadowToast.getTextOfLatestToast());

        activity.showRateUsDialog();
        Host.idle();
        // Closing the dialog without rating sends RatingStatusOn 0.
        ShadowDialog.getLatestDialog().findViewById(com.ralberex.adsmanager.R.id.closerate).performClick();
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage InitAds RatingStatusOn 0"));
    }

    @Test
    public void houseInterstitialOpensWithTheImageAndClicksThrough() throws Exception {
        installFirstHouseGame();
        server = Host.startServer(Host.SAMPLE_DATA);
        UnityPlayerActivity activity = launch();
        // Waits until the list holds only the one game that is not installed, so every house ad
        // shown is Ball Maze.
        Host.await(() -> InitCustomAds.getListHoustSize() == 1);
        activity.LoadInterstitialsCP();
        // Retries the show call until the load finishes and the screen starts.
        Intent shown = awaitStarted(activity, activity::ShowInterstitialsCP);
        assertEquals(HouseAdsInterstitial.InterstitialActivityPotrait.class.getName(), shown.getComponent().getClassName());

        HouseAdsInterstitial.InterstitialActivityPotrait screen =
                Robolectric.buildActivity(HouseAdsInterstitial.InterstitialActivityPotrait.class, shown).setup().get();
        ImageView image = screen.findViewById(com.ralberex.adsmanager.R.id.image);
        // The interstitial image must have been loaded as a bitmap by the time the screen is set
        // up.
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        image.performClick();
        assertEquals("https://example.org/ball-maze", shadowOf(screen).getNextStartedActivity().getDataString());
        // Clicking the image opens the game's link and finishes the screen.
        assertTrue(screen.isFinishing());

        Intent mini = awaitStarted(activity, activity::ShowInterstitialsCPMini);
        HouseAdsInterstitial.InterstitialActivityPotraitmini miniScreen =
                Robolectric.buildActivity(HouseAdsInterstitial.InterstitialActivityPotraitmini.class, mini).setup().get();
        miniScreen.findViewById(com.ralberex.adsmanager.R.id.button_close).performClick();
        // The close button finishes the mini screen.
        assertTrue(miniScreen.isFinishing());
        // Closing reloads the next house ad.
        assertEquals(HouseAdsInterstitial.InterstitialActivityPotrait.class.getName(),
                awaitStarted(activity, activity::ShowInterstitialsCP).getComponent().getClassName());

        // Shown from its own onAdLoaded.
        HouseAdsInterstitial direct = new HouseAdsInterstitial(activity);
        // The instance calls show from inside its own onAdLoaded, so a screen must start without
        // any outside show call.
        direct.setAdListener(new AdListener() {
            public void onAdLoaded() {
                direct.show();
            }

            public void onAdLoadFailed(String message) {
            }

            public void onAdShown() {
            }

            public void onAdClosed() {
            }

            public void onApplicationLeft() {
            }
        });
        direct.loadAd();
        Host.await(() -> shadowOf(activity).getNextStartedActivity() != null);
    }

    /** Asks to show until the house ad has loaded and its screen is started. */
    private static Intent awaitStarted(UnityPlayerActivity activity, Runnable show) {
        // A one-element array carries the intent out of the lambda, because a lambda can only use
        // effectively final locals.
        Intent[] started = new Intent[1];
        Host.await(() -> {
            // Each try asks to show, runs the looper and takes the next started intent; a null
            // means the ad has not loaded yet.
            show.run();
            Host.idle();
            started[0] = shadowOf(activity).getNextStartedActivity();
            return started[0] != null;
        });
        return started[0];
    }
}
