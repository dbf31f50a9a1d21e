/*
 * Robolectric tests that drive UnityPlayerActivity's public ad, dialog and link commands and check
 * the resulting views, stored prefs, started intents and the messages recorded in
 * UnityPlayer.messages. Tests that need server settings start a local ConfigServer through Host
 * and wait on the main looper until the reply's prefs are stored. The other tests write prefs
 * directly before launching. UnityPlayer.messages is cleared before each test, and any started
 * server is stopped after it.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norneVik.sdk.Network.HouseAds.Ads.HouseAdScreensTest;
import com.ralberex.adsmanager.ads.Constant.Constant_Pref;
import com.ralberex.adsmanager.ads.helper.PrefsAdmob;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Host;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * PrefsAdmob reads and writes this application's prefs, so values stored with cache() are seen
     * by any activity launched later in the same test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null in tests that only use cached prefs, which is why tearDown checks it before
     * stopping.
     */
    private ConfigServer server;

    @Before
    public void setUp() {
        // The message list is static, so without this clear, messages left by an earlier test
        // could satisfy this test's contains and count checks.
        UnityPlayer.messages.clear();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private UnityPlayerActivity launch() {
        // setup() takes the activity through create, start and resume to visible, so its onCreate
        // work has run before a test calls its commands.
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /**
     * Used by tests that need the house ads list and the update flag already stored before they
     * call the activity.
     */
    private UnityPlayerActivity launchWithServerData() throws Exception {
        server = Host.startServer(Host.SAMPLE_DATA);
        UnityPlayerActivity activity = launch();
        // Host.await keeps running the main looper until all three prefs are present (the success
        // flag, the ads list JSON and the update flag), and fails after 10 seconds.
        Host.await(() -> PrefsAdmob.getBooleanPref(app, Constant_Pref.PREF_DATA_SUCCES)
                && PrefsAdmob.getStringPref(app, Constant_Pref.DATAJSON_LISTADS) != null
                && PrefsAdmob.getBooleanPref(app, Constant_Pref.APP_UPDATE));
        return activity;
    }

    private void cache(String key, String value) {
        // Pre-stores a setting as if an earlier server reply had saved it, so the activity can
        // build ads with no server running.
        PrefsAdmob.saveStringPref(app, key, value);
    }

    private String nextStarted(UnityPlayerActivity activity) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls see
        // consecutive starts; gives null when nothing was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    /**
     * create() alone is used so the bottom banner is asked for before the server reply is handled;
     * the container is empty at first and holds an AdView once the data has arrived.
     */
    @Test
    public void launchShowsUnityAndConsentThenBuildsTheBannerAskedBeforeTheData() throws Exception {
        server = Host.startServer(Host.SAMPLE_DATA);
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).create().get();
        activity.showBannersADBottom("0");
        RelativeLayout bottom = activity.findViewById(R.id.rel_banner_bottom);
        assertEquals(0, bottom.getChildCount());
        // The Unity view must be the first child of the player layout.
        assertSame(activity.mUnityPlayer.getView(),
                ((android.widget.FrameLayout) activity.findViewById(R.id.unity_player_layout)).getChildAt(0));

        Host.await(() -> PrefsAdmob.getBooleanPref(app, Constant_Pref.PREF_DATA_SUCCES));
        Host.idle();

        assertTrue(bottom.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        // 0xFF000000 is opaque black, the background the bottom container gets once the banner is
        // built.
        assertEquals(0xFF000000, ((ColorDrawable) bottom.getBackground()).getColor());
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your data and ads", shadowOf(consent).getTitle().toString());
        // Declining on the consent dialog must leave the consent status at NON_PERSONALIZED.
        consent.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertEquals("NON_PERSONALIZED",
                com.google.ads.consent.ConsentInformation.getInstance(app).getConsentStatus().toString());
    }

    /**
     * Uses the AdMob-only commands while Facebook's mode is stored, to show that they still build
     * an AdMob banner.
     */
    @Test
    public void bannerCommandsPlaceShowAndHideTheBanner() {
        cache(Constant_Pref.BANNER_ADMOB, "admob-banner");
        // Facebook's mode: only the AdMob-only commands give an AdMob banner.
        PrefsAdmob.saveIntPref(app, Constant_Pref.TYPE_IKLAN, 1);
        cache(Constant_Pref.BANNER_FB, "fan-banner");
        UnityPlayerActivity activity = launch();
        // A position that is not a number throws before any view is added, so the top container
        // stays empty.
        assertThrows(NumberFormatException.class, () -> activity.showOnlyBannersAdmobTop("top"));
        RelativeLayout top = activity.findViewById(R.id.rel_banner_top);
        assertEquals(0, top.getChildCount());

        // With a numeric argument the AdMob banner goes into the top container, and the bottom
        // container is set to GONE.
        activity.showOnlyBannersAdmobTop("2");
        Host.idle();
        assertTrue(top.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertEquals(View.GONE, activity.findViewById(R.id.rel_banner_bottom).getVisibility());
        // Hiding and showing change only the banner view's visibility; the same child stays at
        // index 0.
        activity.hideBannersAD();
        assertEquals(View.GONE, top.getChildAt(0).getVisibility());
        activity.showBannersAD();
        assertEquals(View.VISIBLE, top.getChildAt(0).getVisibility());
        activity.showOnlyBannersAdmobBottom("0");
        Host.idle();
        assertTrue(((RelativeLayout) activity.findViewById(R.id.rel_banner_bottom)).getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }

    /**
     * Without INTER_ADMOB no interstitial can load, so the show request must leave the stored
     * last-ad time as it was.
     */
    @Test
    public void interstitialShowsOnlyWhenReady() {
        String last = Host.secondsAgo(60);
        cache(Constant_Pref.LAST_DATE_ADS, last);
        UnityPlayerActivity activity = launch();
        activity.showInterstitialsAds();
        assertEquals(last, PrefsAdmob.getStringPref(app, Constant_Pref.LAST_DATE_ADS));

        cache(Constant_Pref.INTER_ADMOB, "admob-interstitial");
        activity = launch();
        Host.idle();
        // Resets the stored time to a minute ago after the relaunch, so the required gap since the
        // last ad has passed when the show request comes.
        cache(Constant_Pref.LAST_DATE_ADS, Host.secondsAgo(60));
        activity.showInterstitialsAds();
        Host.idle();
        last = PrefsAdmob.getStringPref(app, Constant_Pref.LAST_DATE_ADS);
        // Comparing the strings works because the "yyyy-MM-dd HH:mm:ss" format sorts in time
        // order; the new time must fall within the last five seconds.
        assertTrue(last.compareTo(Host.secondsAgo(5)) >= 0 && last.compareTo(Host.secondsAgo(0)) <= 0);
    }

    @Test
    public void rewardVideoReportsToInitAds() {
        cache(Constant_Pref.VIDEO_ADMOB, "admob-rewarded");
        UnityPlayerActivity activity = launch();
        // Before createRewardVideo nothing is loaded, so the readiness check must send no message.
        activity.checkVideoRewardReady();
        assertTrue(UnityPlayer.messages.isEmpty());

        activity.createRewardVideo();
        Host.idle();
        activity.checkVideoRewardReady();
        // After loading, the load and the readiness check together must have produced exactly two
        // receiveOnRewardLoaded messages.
        assertEquals(2, UnityPlayer.messages.stream().filter(m -> m.contains("receiveOnRewardLoaded")).count());
        activity.showRewardVideo();
        Host.idle();
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage InitAds receiveOnRewardSuccess Rewarded Success"));
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage InitAds receiveOnRewardClosed sukses"));
    }

    @Test
    public void houseInterstitialOpensAScreenWithTheDownloadedFilesAndReloadsOnClose() throws Exception {
        UnityPlayerActivity activity = launchWithServerData();
        activity.createHouseAdsInterstitial();
        // Both house ads must be loaded first, because the show call may start either the video or
        // the interstitial screen, as the regex below allows.
        Host.await(() -> activity.houseAdsInterstitial.isLoaded() && activity.houseAdsVideo.isLoaded());

        activity.showHouseAdsInterstitial();
        Intent shown = shadowOf(activity).getNextStartedActivity();
        String screen = shown.getComponent().getClassName();
        assertTrue(screen.matches("com\\.norneVik\\.sdk\\.Network\\.HouseAds\\.Ads\\.(Video|Interstitial)ActivityPotrait"));
        // Extra2 and Extra4 hold paths to files that must already be downloaded to disk.
        assertTrue(new java.io.File(shown.getStringExtra("Extra2")).isFile());
        assertTrue(new java.io.File(shown.getStringExtra("Extra4")).isFile());

        activity.houseAdsVideo.load();
        Host.await(() -> activity.houseAdsVideo.isLoaded());
        activity.houseAdsVideo.show();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals("Stack Tower Rush", video.getStringExtra("Extra5"));
        assertTrue(video.getStringExtra("Extra2").endsWith(".mp4"));
        com.norneVik.sdk.Network.HouseAds.Ads.VideoActivityPotrait videoScreen = HouseAdScreensTest.playVideo(video);
        videoScreen.onBackPressed();
        // Backing out of the video screen marks it unloaded, and it must then reload by itself.
        assertFalse(activity.houseAdsVideo.isLoaded());
        Host.await(() -> activity.houseAdsVideo.isLoaded());
    }

    @Test
    public void crossPromoDialogAndMoreGamesListTheHouseGames() throws Exception {
        UnityPlayerActivity activity = launchWithServerData();
        // This first call comes before any load and must pass without throwing.
        activity.showInterstitialsCP();
        activity.createInterstitialsCP();
        Host.await(() -> activity.houseAdsDialog.isLoaded());
        activity.showInterstitialsCP();
        android.app.Dialog promo = ShadowDialog.getLatestDialog();
        String title = ((TextView) promo.findViewById(com.norneVik.house.R.id.houseAds_title)).getText().toString();
        // Either sample game may be picked for the dialog.
        assertTrue(title.equals("Stack Tower Rush") || title.equals("Ball Maze"));
        promo.findViewById(com.norneVik.house.R.id.button_close).performClick();
        assertFalse(promo.isShowing());
        // Closing the dialog dismisses it and starts the next load.
        Host.await(() -> activity.houseAdsDialog.isLoaded());

        activity.showHouseAdsMoreGameDialog();
        AlertDialog more = ShadowAlertDialog.getLatestAlertDialog();
        // The more-games list holds both house games, with Ball Maze at index 1, so clicking that
        // row opens its link.
        assertEquals(2, more.getListView().getAdapter().getCount());
        assertEquals("Ball Maze", more.getListView().getAdapter().getItem(1));
        shadowOf(more).clickOnItem(1);
        assertEquals("https://example.org/ball-maze", nextStarted(activity));
    }

    @Test
    public void ratingAndUpdateDialogs() throws Exception {
        UnityPlayerActivity activity = launchWithServerData();
        activity.showRateUsDialogGame();
        android.app.Dialog rate = ShadowDialog.getLatestDialog();
        assertNotNull(rate.findViewById(com.ralberex.adsmanager.R.id.ratingBar));
        ((android.widget.RatingBar) rate.findViewById(com.ralberex.adsmanager.R.id.ratingBar)).setRating(5);
        // A rating of five stars opens this app's store page.
        assertEquals("market://details?id=com.veltanix.DropStackBallFall", nextStarted(activity));

        activity.checkAppAntiBadai();
        // Moves the looper clock on by one second so that a delayed update dialog appears; its
        // text must match activity.Antibadai.
        Host.idleFor(1000);
        android.app.Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(activity.Antibadai,
                ((TextView) update.findViewById(com.ralberex.adsmanager.R.id.tvContent)).getText().toString());
    }

    @Test
    public void linksDataVibrationAndToast() throws Exception {
        UnityPlayerActivity activity = launchWithServerData();
        activity.moreAppOnApplicationPlayStore();
        assertEquals("market://search?q=pub:Veltanix", nextStarted(activity));
        activity.openApplicationPlayStore();
        assertEquals("market://details?id=com.veltanix.DropStackBallFall", nextStarted(activity));
        activity.openPrivacyURL();
        // The privacy link points at the local config server on port 8089.
        assertEquals("http://127.0.0.1:8089/privacy.html", nextStarted(activity));

        activity.requestDataApp();
        // requestDataApp sends the stored app data as JSON in its last message; "17" is the id_apk
        // from the sample data.
        String data = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
        assertTrue(data.startsWith("UnitySendMessage InitAds receiveOnDataApp {"));
        assertTrue(data.contains("\"id_apk\":\"17\""));

        Vibrator vibrator = app.getSystemService(Vibrator.class);
        // The word "fast" gives a 40 ms vibration, and a numeric string is used as the duration in
        // milliseconds.
        activity.Vibrate("fast");
        assertEquals(40, shadowOf(vibrator).getMilliseconds());
        activity.Vibrate("250");
        assertEquals(250, shadowOf(vibrator).getMilliseconds());
        activity.showToast("Level saved");
        assertEquals("Level saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensTheExitDialog() {
        UnityPlayerActivity activity = launch();
        // The back key and onBackPressed both open the exit dialog; the negative button only
        // dismisses it, and the positive button finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit Game", shadowOf(exit).getTitle().toString());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(activity.isFinishing());
    }
}
