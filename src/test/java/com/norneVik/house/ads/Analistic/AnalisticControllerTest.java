/*
 * Checks that the analytics controller sends events to the ByteBrew and GameAnalytics stubs only
 * after the per-SDK boolean preference is saved and Init runs again with full keys.
 */
package com.norneVik.house.ads.Analistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytebrew.bytebrewlibrary.ByteBrew;
import com.gameanalytics.sdk.GameAnalytics;
import com.ralberex.adsmanager.ads.helper.PrefsAdmob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalisticControllerTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The stubs keep their recorded calls in static lists that outlive a test, so each test
        // empties them first.
        ByteBrew.calls.clear();
        GameAnalytics.calls.clear();
    }

    private void initBoth() {
        ByteBrewAnalistic.Init(activity, "bb-key", "bb-secret");
        GameAnalyticsAnalistic.Init(activity, "ga-key", "ga-secret");
    }

    @Test
    public void nothingIsSentWithoutThePrefAndGameAnalyticsGetsTheScoreRounded() {
        initBoth();
        AnalisticController.SendLevelStart("1", "World");
        assertTrue(ByteBrew.calls.isEmpty());
        assertTrue(GameAnalytics.calls.isEmpty());

        // Saving the preference alone does not turn tracking on; initBoth runs again afterwards so
        // the wrappers pick up the saved flag.
        PrefsAdmob.saveBooleanPref(activity, "gaii3", true);
        initBoth();
        AnalisticController.SendLevelCompleted("2", "World", 41.6f);
        // The float 41.6 reaches GameAnalytics as the whole score 42, and the progression event is
        // the second recorded call, not the first.
        assertEquals("GameAnalytics addProgressionEvent Complete 2 World 42", GameAnalytics.calls.get(1));
    }

    @Test
    public void aMissingKeyTurnsTrackingBackOff() {
        PrefsAdmob.saveBooleanPref(activity, "bbii3", true);
        ByteBrewAnalistic.Init(activity, "bb-key", "bb-secret");
        // A second Init with a null secret turns ByteBrew tracking off again; clearing the list
        // afterwards leaves only what SendAdsEvent might add.
        ByteBrewAnalistic.Init(activity, "bb-key", null);
        ByteBrew.calls.clear();

        AnalisticController.SendAdsEvent("Interstitial", "AdMob", "Show");

        assertTrue(ByteBrew.calls.isEmpty());
    }
}
