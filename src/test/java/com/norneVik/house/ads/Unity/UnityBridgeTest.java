/*
 * Drives the static UnityBridge entry points the way the game calls them, against a local stub
 * server that Host starts with sample data. Results are read from what gets recorded:
 * UnityPlayer.messages for messages sent back to the game, the call lists of the ByteBrew,
 * GameAnalytics and Tenjin stubs, shared preferences, and Robolectric shadows for dialogs, toasts,
 * started activities and vibration. Each test builds a plain Activity as the game and calls
 * UnityBridge.Init before the other calls, which do nothing without it. setUp resets the bridge's
 * static state by reflection, and tearDown stops the server when one was started.
 */
package com.norneVik.house.ads.Unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytebrew.bytebrewlibrary.ByteBrew;
import com.gameanalytics.sdk.GameAnalytics;
import com.ralberex.adsmanager.ads.Constant.Constant_Pref;
import com.ralberex.adsmanager.ads.helper.PrefsAdmob;
import com.tenjin.android.TenjinSDK;
import com.unity3d.player.UnityPlayer;

import configserver.ConfigServer;

import org.json.JSONArray;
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

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import testsupport.Host;
import unnamed.AdsConfig;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeTest {
    /**
     * The application context under which the bridge's preferences are read and written.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Only tests that start the stub server set this, which is why tearDown checks it for null.
     */
    private ConfigServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The bridge and ByteBrew's wrapper keep their state in statics; each test starts anew.
        for (Class<?> type : List.of(UnityBridge.class, com.norneVik.house.ads.Analistic.ByteBrewAnalistic.class)) {
            for (Field field : type.getDeclaredFields()) {
                // Final fields cannot be reset this way and instance fields hold no shared state,
                // so only static non-final fields are touched.
                if (!Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) continue;
                field.setAccessible(true);
                // Booleans go back to false, String fields keep their values, and other fields are
                // set to null.
                if (field.getType() == boolean.class) field.setBoolean(null, false);
                else if (field.getType() != String.class) field.set(null, null);
            }
        }
        // These AdsConfig statics are filled from server data; a null privacyUrl is what the wait
        // in initWithServer watches turn non-null.
        AdsConfig.privacyUrl = null;
        AdsConfig.gdprUrl = null;
        AdsConfig.orientation = 0;
        unnamed.CrossPromoData.miniCrossPromo = null;
        UnityPlayer.messages.clear();
        ByteBrew.calls.clear();
        GameAnalytics.calls.clear();
        TenjinSDK.calls.clear();
        ByteBrew.remoteConfigs.clear();
    }

    @After
    public void tearDown() {
        AdsConfig.orientation = 0;
        // Restores the orientation a test may have changed and shuts down a server only if this
        // test started one.
        if (server != null) server.stop();
    }

    /**
     * The game's activity. (The launcher runs its own first data load, whose success would be
     * the only one: InitBuild reports the first success of an install alone.)
     */
    private static Activity game() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Starts the server, inits the bridge and blocks until the data load is done, judged by three
     * signs: a privacy URL, a saved ads list and the APP_UPDATE flag set to true.
     */
    private void initWithServer() throws Exception {
        server = Host.startServer(Host.SAMPLE_DATA);
        activity = game();
        UnityBridge.Init(activity);
        Host.await(() -> AdsConfig.privacyUrl != null && PrefsAdmob.getStringPref(app, Constant_Pref.DATAJSON_LISTADS) != null
                && PrefsAdmob.getBooleanPref(app, Constant_Pref.APP_UPDATE));
    }

    /**
     * The UnityPlayer stub records each message as "UnitySendMessage <object> <method> <payload>",
     * so the line passed here starts with the object name.
     */
    private boolean sent(String line) {
        return UnityPlayer.messages.contains("UnitySendMessage " + line);
    }

    /**
     * Needs at least one recorded message; on an empty list the get call fails.
     */
    private String lastMessage() {
        return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
    }

    @Test
    public void callsBeforeInitDoNothing() {
        activity = game();
        UnityBridge.CreateBannerAds("BANNER", "ATAS_TENGAH");
        UnityBridge.ShowToast("hello");
        UnityBridge.Init_Data("{\"banner_admob\":\"x\"}");
        UnityBridge.LoadBannerJson();
        // Running the pending main-thread work first means anything these calls might post would
        // have taken effect before the checks.
        Host.idle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(null, PrefsAdmob.getStringPref(app, Constant_Pref.BANNER_ADMOB));
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void initLoadsServerDataRunsTheLoadersAndPushesThePromoAfterFiveSeconds() throws Exception {
        server = Host.startServer(Host.SAMPLE_DATA);
        activity = game();
        UnityBridge.Init(activity);
        UnityBridge.CreateInterstitialAds();
        // LAST_DATE_ADS is set to a date long past before each readiness check, so the time since
        // the last shown ad is not what makes the answer false.
        PrefsAdmob.saveStringPref(app, Constant_Pref.LAST_DATE_ADS, "2000-01-01 00:00:00");
        // Before the server data has arrived, the interstitial is not ready.
        assertFalse(UnityBridge.InterstitialIsReady());
        Host.await(() -> CrossPromoDataReady());

        assertEquals(server.baseUrl() + "privacy.html", AdsConfig.privacyUrl);
        assertTrue(PrefsAdmob.getBooleanPref(app, "bbii3"));
        assertEquals(10, PrefsAdmob.getIntPref(app, "mmm17"));
        // Lets the loaders started with the data finish before readiness is checked again.
        Host.idle();
        PrefsAdmob.saveStringPref(app, Constant_Pref.LAST_DATE_ADS, "2000-01-01 00:00:00");
        assertTrue(UnityBridge.InterstitialIsReady());

        // Advancing the clock by five seconds is what releases the delayed cross-promo messages.
        Host.idleFor(5000);
        // The payload wraps the saved mini cross-promo JSON as the value of "data", and both game
        // methods receive the same text.
        String promo = "{ \"data\":" + unnamed.CrossPromoData.miniCrossPromo + "}";
        assertTrue(sent("AdsPlatformController Android_OnRemoteGame " + promo));
        assertTrue(sent("AdsPlatformController Android_MiniCrossPromo " + promo));
        // The sample data holds two cross-promo entries.
        assertEquals(2, new JSONArray(UnityBridge.GetCpJson()).length());
        assertTrue(UnityBridge.RequestDataApp().contains("\"id_apk\":\"17\""));
    }

    private static boolean CrossPromoDataReady() {
        return unnamed.CrossPromoData.miniCrossPromo != null;
    }

    @Test
    public void initDataSavesTheGameAdsDataAndAsksForConsent() throws Exception {
        initWithServer();
        // The JSON keys map onto preferences: banner_admob is saved as BANNER_ADMOB and type_iklan
        // as TYPE_IKLAN, and the call also opens the consent dialog.
        UnityBridge.Init_Data("{\"banner_admob\":\"game-banner\",\"type_iklan\":1}");
        Host.idle();
        assertEquals("game-banner", PrefsAdmob.getStringPref(app, Constant_Pref.BANNER_ADMOB));
        assertEquals(1, PrefsAdmob.getIntPref(app, Constant_Pref.TYPE_IKLAN));
        assertEquals("Your data and ads", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void bannerIsPlacedByPositionAndTypeAndShownOrHidden() throws Exception {
        server = Host.startServer(Host.SAMPLE_DATA);
        activity = game();
        UnityBridge.Init(activity);
        // A position name the bridge does not know is rejected with IllegalArgumentException
        // rather than being ignored.
        assertThrows(IllegalArgumentException.class, () -> UnityBridge.CreateBannerAds("BANNER", "BAWAH_TENGAHX"));
        UnityBridge.CreateBannerAds("BANNER", "BAWAH_TENGAH");
        // Built at once; the new position applies when the server data rebuilds it.
        UnityBridge.CreateBannerAds("MEDIUM_BANNER", "ATAS_KANAN");
        Host.await(() -> AdsConfig.privacyUrl != null && PrefsAdmob.getStringPref(app, Constant_Pref.DATAJSON_LISTADS) != null);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner container is the last view added to the content view; its gravity TOP|RIGHT
        // comes from the ATAS_KANAN call, after the rebuild.
        RelativeLayout container = (RelativeLayout) content.getChildAt(content.getChildCount() - 1);
        assertEquals(Gravity.TOP | Gravity.RIGHT, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        View banner = container.getChildAt(0);
        // The MEDIUM_BANNER type still produces an AdView as the container's first child.
        assertTrue(banner instanceof com.google.android.gms.ads.AdView);

        UnityBridge.HideBanner();
        assertEquals(View.GONE, banner.getVisibility());
        UnityBridge.ShowBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());

        String listAds = PrefsAdmob.getStringPref(app, Constant_Pref.DATAJSON_LISTADS);
        // The stored list is JSON, so the title gets JSON-escaped quotes; the check below shows
        // LoadBannerJson passes them through as valid JSON and the parsed title holds real quotes.
        PrefsAdmob.saveStringPref(app, Constant_Pref.DATAJSON_LISTADS, listAds.replace("Ball Maze", "Ball \\\"Maze\\\""));
        UnityBridge.LoadBannerJson();
        // Cuts the fixed prefix off the last message to leave just the JSON array payload.
        String json = lastMessage().substring("UnitySendMessage AdsPlatformController Android_BannerJson ".length());
        JSONArray banners = new JSONArray(json);
        assertEquals(2, banners.length());
        assertEquals("Ball \"Maze\"", banners.getJSONObject(1).getString("title"));

        UnityBridge.onPause();
        UnityBridge.onResume();
        UnityBridge.onDestroy();
        // onDestroy removes the banner from its container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aShortBannerJsonIsDropped() throws Exception {
        // No server is started here, so no ads list is saved and LoadBannerJson sends nothing to
        // the game.
        activity = game();
        UnityBridge.Init(activity);
        UnityBridge.LoadBannerJson();
        Host.idle();
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void interstitialAndRewardAreCreatedCheckedAndShown() throws Exception {
        initWithServer();
        UnityBridge.CreateInterstitialAds();
        UnityBridge.CreateRewardVideo();
        Host.idle();
        assertTrue(UnityBridge.IsRewardReady());
        // The result of this first readiness call is not checked; only the one after LAST_DATE_ADS
        // is moved back counts.
        UnityBridge.InterstitialIsReady();
        PrefsAdmob.saveStringPref(app, Constant_Pref.LAST_DATE_ADS, "2000-01-01 00:00:00");
        assertTrue(UnityBridge.InterstitialIsReady());
        UnityBridge.ShowInterstitialAds();
        Host.idle();
        // Showing the interstitial stamps LAST_DATE_ADS with a current time, so it no longer
        // starts with 2000.
        assertFalse(PrefsAdmob.getStringPref(app, Constant_Pref.LAST_DATE_ADS).startsWith("2000"));

        UnityBridge.ShowRewardVideo();
        Host.idle();
        // Closing the reward video sends Android_OnRewardClosed with payload 1 as the last
        // message.
        assertEquals("UnitySendMessage AdsPlatformController Android_OnRewardClosed 1", lastMessage());
    }

    @Test
    public void returningToTheForegroundShowsTheInterstitial() throws Exception {
        server = Host.startServer(Host.SAMPLE_DATA);
        org.robolectric.android.controller.ActivityController<Activity> game =
                Robolectric.buildActivity(Activity.class).setup();
        activity = game.get();
        UnityBridge.Init(activity);
        Host.await(() -> AdsConfig.privacyUrl != null);
        UnityBridge.CreateInterstitialAds();
        Host.idle();
        PrefsAdmob.saveStringPref(app, Constant_Pref.LAST_DATE_ADS, "2000-01-01 00:00:00");

        // Pausing and stopping the game shows nothing, as the unchanged date proves.
        game.pause().stop();
        assertTrue(PrefsAdmob.getStringPref(app, Constant_Pref.LAST_DATE_ADS).startsWith("2000"));
        // Coming back to the foreground shows the interstitial, which the new LAST_DATE_ADS value
        // reveals.
        game.start().resume();
        Host.idle();
        assertFalse(PrefsAdmob.getStringPref(app, Constant_Pref.LAST_DATE_ADS).startsWith("2000"));
    }

    @Test
    public void houseAdsAndCrossPromoOpenTheirScreens() throws Exception {
        initWithServer();
        // Orientation 2 selects the landscape screens, which the class-name pattern below expects.
        AdsConfig.orientation = 2;
        UnityBridge.CreateHouseAdsInterstitial();
        Intent[] started = new Intent[1];
        // The house ad is loaded asynchronously, so showing is retried until a screen is actually
        // started.
        Host.await(() -> {
            UnityBridge.ShowHouseAdsInterstitial();
            started[0] = shadowOf(activity).getNextStartedActivity();
            return started[0] != null;
        });
        String screen = started[0].getComponent().getClassName();
        // Either the video or the image screen may be chosen, both in their landscape form.
        assertTrue(screen.matches("com\\.norneVik\\.sdk\\.Network\\.HouseAds\\.Ads\\.(Video|Interstitial)ActivityLandscape"));

        UnityBridge.CreateInterstitialsCP();
        // Same retry for the cross-promo dialog: wait until it is showing with its call-to-action
        // view.
        Host.await(() -> {
            UnityBridge.ShowInterstitialsCP();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(com.norneVik.house.R.id.houseAds_cta) != null;
        });
        ShadowDialog.getLatestDialog().findViewById(com.norneVik.house.R.id.houseAds_cta).performClick();
        String target = shadowOf(activity).getNextStartedActivity().getDataString();
        // The call-to-action opens either the promo's web link or the Play Store page, depending
        // on which entry was shown.
        assertTrue(target, target.equals("https://example.org/ball-maze") || target.startsWith("market://details?id=com.veltanix.StackTowerRush"));
    }

    @Test
    public void analyticsReachTheSdksOnceEnabledBySettings() throws Exception {
        initWithServer();
        // With no AnTrak call yet, nothing reaches ByteBrew even after the server data has loaded.
        UnityBridge.SendLevelStart("1", "World");
        Host.idle();
        assertTrue(ByteBrew.calls.isEmpty());

        // Each AnTrak call switches one SDK on; ByteBrew's initialize call is then the first one
        // it records.
        UnityBridge.AnTrakByteBrew();
        UnityBridge.AnTrakGameAnalytics();
        UnityBridge.AnTrakTenjin();
        UnityBridge.SendLevelStart("1", "World");
        UnityBridge.SendLevelComplete("1", "World", 3f);
        UnityBridge.SendLevelFailed("2", "World", 1f);
        UnityBridge.SendIAPEvents("google", "USD", 0.99f, "coins", "shop", "receipt", "sig");
        // A blank value is recorded as "-" in the ByteBrew custom event.
        UnityBridge.SendDataEventAnalistic("shop", " ");
        // A null event name produces no ByteBrew call at all, as the expected list shows.
        UnityBridge.SendCustomEvent(null, "ignored");
        UnityBridge.SendDataErorrAnalistic("crash", "stack");
        UnityBridge.getBytePush();
        Host.idle();

        assertEquals(List.of("ByteBrew InitializeByteBrew bytebrew-app-id Android Native",
                "ByteBrew NewProgressionEvent Started 1 World",
                "ByteBrew NewProgressionEvent Completed 1 World 3.0",
                "ByteBrew NewProgressionEvent Failed 2 World 1.0",
                "ByteBrew TrackGoogleInAppPurchaseEvent google USD 0.99 coins shop receipt sig",
                "ByteBrew NewCustomEvent shop -",
                "ByteBrew StartPushNotifications"), ByteBrew.calls);
        assertEquals("GameAnalytics addDesignEvent shop", GameAnalytics.calls.get(GameAnalytics.calls.size() - 1));
        // The price 0.99 reaches GameAnalytics as 99, and the cart type is "cart".
        assertTrue(GameAnalytics.calls.contains("GameAnalytics addBusinessEvent USD 99 shop coins cart receipt google sig"));
        assertEquals(List.of("TenjinSDK connect tenjin-sdk-key"), TenjinSDK.calls);

        // Before getRemoteConfig runs, the default "5" is sent back; once the stub holds speed=8
        // and the fetch has run, the stored 8 is sent instead.
        UnityBridge.getDataRemoteConfig("speed", "5");
        assertEquals("UnitySendMessage AndroidRemoteConfig ReceiveStringFromAndroid 5", lastMessage());
        ByteBrew.remoteConfigs.put("speed", "8");
        UnityBridge.getRemoteConfig();
        Host.idle();
        UnityBridge.getDataRemoteConfig("speed", "5");
        assertEquals("UnitySendMessage AndroidRemoteConfig ReceiveStringFromAndroid 8", lastMessage());
    }

    @Test
    public void dialogsLinksToastAndVibration() throws Exception {
        initWithServer();
        UnityBridge.CheckAppUpdateVersion();
        // The update dialog is posted with a delay that passes within one second.
        Host.idleFor(1000);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(com.ralberex.adsmanager.R.id.btnUpdate));
        UnityBridge.ShowRateUsDialog();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(com.ralberex.adsmanager.R.id.ratingBar));
        UnityBridge.ShowRateGooglePlayCore();
        assertEquals("market://details?id=com.veltanix.DropStackBallFall", shadowOf(activity).getNextStartedActivity().getDataString());
        UnityBridge.MoreAppOnApplicationPlayStore();
        assertEquals("market://search?q=pub:Veltanix", shadowOf(activity).getNextStartedActivity().getDataString());
        UnityBridge.OpenPrivacyURL();
        assertEquals(server.baseUrl() + "privacy.html", shadowOf(activity).getNextStartedActivity().getDataString());

        UnityBridge.ShowToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        UnityBridge.Vibrate("x");
        // The argument "x" still leads to a 40 ms vibration.
        assertEquals(40, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
        UnityBridge.SetOrientationGame(2);
        // SetOrientationGame writes the value straight into AdsConfig.orientation.
        assertEquals(2, AdsConfig.orientation);
    }
}
