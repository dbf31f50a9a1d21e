/*
 * Opens each house-ad screen activity with intent extras carrying the promoted package, media
 * path, title, icon and image, and checks what is shown and which AdListener events arrive. setUp
 * builds a host activity, registers with AdManager a HouseAd whose load does nothing, collects its
 * listener callbacks in events and clears RewardFlag.granted. Loops over several screens call
 * setUp again, so each screen starts with empty events. Host supplies fake video durations and
 * surfaces, so the video screens' countdown and reward are driven by advancing the clock.
 */
package com.norneVik.sdk.Network.HouseAds.Ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norneVik.house.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import testsupport.Host;
import unnamed.AdListener;
import unnamed.AdManager;
import unnamed.HouseAd;
import unnamed.RewardFlag;

/**
 * The seven house-ad screens of the newer layer, opened the way HouseAd.show opens them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HouseAdScreensTest {
    /**
     * Media files from the stub server's folder that the screens load from disk.
     */
    private static final String IMAGE = "stubs/server/files/inter1.png";
    private static final String ICON = "stubs/server/files/icon1.png";
    private static final String VIDEO = "stubs/server/files/video1.mp4";
    /**
     * Includes the portrait video screen from the older package alongside the two of this package.
     */
    private static final List<Class<? extends Activity>> VIDEO_SCREENS = List.of(VideoActivityPotrait.class,
            VideoActivityLandscape.class, com.norneVik.house.ads.HouseAds.VideoActivityPotrait.class);
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        events.clear();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // load is emptied so nothing is fetched; the ad only carries the listener to the screens.
        HouseAd ad = new HouseAd(host) {
            @Override
            public void load() {
            }
        };
        ad.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            public void onAdLoadFailed(String message) {
            }

            public void onAdShown() {
                events.add("shown");
            }

            public void onAdClosed() {
                events.add("closed");
            }

            public void onApplicationLeft() {
                events.add("left");
            }
        });
        // Screens find the handed-over ad through this singleton; a test that calls clear() runs
        // them without one.
        AdManager.getInstance().setAd(ad);
        RewardFlag.granted = false;
    }

    /**
     * Extra1 is the package used in the store link and Extra2 the media the screen shows; Extra6
     * is not set.
     */
    private static Intent extras(Class<?> screen, String media) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("Extra1", "com.example.game").putExtra("Extra2", media).putExtra("Extra3", "Fun")
                .putExtra("Extra4", ICON).putExtra("Extra5", "Game").putExtra("Extra7", IMAGE);
    }

    private static <T extends Activity> T open(Class<T> screen, String media) {
        return Robolectric.buildActivity(screen, extras(screen, media)).setup().get();
    }

    /** Opens the portrait video screen for an intent that HouseAdsVideo started. */
    public static VideoActivityPotrait playVideo(Intent intent) {
        // Registers a 3000 ms duration for the intent's media before the screen is built, so
        // playback can start.
        Host.addVideo(intent.getStringExtra("Extra2"), 3000);
        return Robolectric.buildActivity(VideoActivityPotrait.class, intent).setup().get();
    }

    @Test
    public void interstitialScreensShowTheAdAndSendItsEvents() {
        List<Class<? extends Activity>> screens = List.of(InterstitialActivityPotrait.class, InterstitialActivityLandscape.class,
                com.norneVik.house.ads.HouseAds.InterstitialActivityPotrait.class,
                com.norneVik.house.ads.HouseAds.InterstitialActivityLandscape.class);
        for (Class<? extends Activity> screen : screens) {
            // Reset per screen, so events holds only what this screen sent.
            setUp();
            Activity activity = open(screen, IMAGE);
            assertEquals(screen.getName(), List.of("shown"), events);
            // The screens name their image view differently, so whichever id exists is used.
            int imageId = activity.findViewById(R.id.videoView_thumbnail) != null ? R.id.videoView_thumbnail : R.id.image;
            ImageView image = activity.findViewById(imageId);
            assertTrue(screen.getName(), image.getDrawable() instanceof BitmapDrawable);
            image.performClick();
            Intent store = shadowOf(activity).getNextStartedActivity();
            // A tap opens the Play Store page for Extra1 with a referrer ending in "Interstitial",
            // then the screen finishes and sends "closed" last.
            assertTrue(store.getDataString().startsWith("market://details?id=com.example.game&referrer="));
            assertTrue(store.getDataString().endsWith("Interstitial"));
            assertTrue(activity.isFinishing());
            assertEquals("closed", events.get(events.size() - 1));
        }
        TextView review = open(InterstitialActivityPotrait.class, IMAGE).findViewById(R.id.txt_review);
        // The rating runs from 4.1 to 4.3 and the count may contain commas, for example "4.2-
        // 1,234 Review".
        assertTrue(review.getText().toString().matches("4\\.[123]- [0-9,]+ Review"));
    }

    @Test
    public void withoutAHandedOverAdAMissingFileLeavesTheLayoutImage() {
        // With no ad in AdManager and no file at the path, the layout's own image stays, and the
        // close button still finishes the screen.
        AdManager.getInstance().clear();
        InterstitialActivityPotrait activity = open(InterstitialActivityPotrait.class, "/nonexistent.png");
        assertFalse(((ImageView) activity.findViewById(R.id.videoView_thumbnail)).getDrawable() instanceof BitmapDrawable);
        activity.findViewById(R.id.button_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoScreensCountDownBeforeCloseAndRewardTheFinishedVideo() {
        // With an 8000 ms video, close is still hidden at 3000 ms, visible by 6500 ms, and the
        // reward is granted by 8500 ms, after the video ends.
        Host.addVideo(VIDEO, 8000);
        for (Class<? extends Activity> screen : VIDEO_SCREENS) {
            setUp();
            Activity activity = open(screen, VIDEO);
            View close = activity.findViewById(R.id.button_close);
            assertEquals(View.GONE, close.getVisibility());
            // Playback waits for a surface, so one is created before the clock is advanced.
            Host.createSurface((SurfaceView) activity.findViewById(R.id.surfaceView));
            Host.idleFor(3000);
            assertEquals(screen.getName(), View.GONE, close.getVisibility());
            Host.idleFor(3500);
            assertEquals(screen.getName(), View.VISIBLE, close.getVisibility());
            Host.idleFor(2000);
            assertTrue(screen.getName(), RewardFlag.granted);
            close.performClick();
            assertTrue(activity.isFinishing());
            assertEquals(screen.getName(), List.of("shown", "closed"), events);
        }
    }

    @Test
    public void videoScreensCloseWhenTheFileCannotBePlayed() {
        for (Class<? extends Activity> screen : VIDEO_SCREENS) {
            setUp();
            // An unplayable file finishes the screen right away, still sending "shown" then
            // "closed".
            assertTrue(screen.getName(), open(screen, "/nonexistent.mp4").isFinishing());
            assertEquals(screen.getName(), List.of("shown", "closed"), events);
        }
    }
}
