package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.squareup.picasso.PicassoProvider;

import configserver.ConfigServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

/**
 * The host's part in tests: the config server stand-in on the app's server_url port, Picasso's
 * provider (Robolectric creates no manifest providers), and waiting while the main looper runs.
 */
public class Host {
    /**
     * A relative path, resolved against the working directory the tests run in.
     */
    public static final String SAMPLE_DATA = "stubs/server/data.json";

    public static ConfigServer startServer(String dataFile) throws IOException {
        // Registered on every server start, under the authority the app's package gives Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.veltanix.DropStackBallFall.com.squareup.picasso");
        // Port 8089 is fixed, so only one server can run at a time. Tests stop theirs in tearDown.
        return new ConfigServer(new File(dataFile), new File("stubs/server/files"), 8089);
    }

    /**
     * Android's part for a video file: its media information for the MediaPlayer.
     */
    public static void addVideo(String path, int durationMillis) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(new File(path))),
                new ShadowMediaPlayer.MediaInfo(durationMillis, 0));
    }

    /**
     * Android's part when a screen's video surface appears.
     */
    public static void createSurface(SurfaceView view) {
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A time as the ads' gap rule stores it (LAST_DATE_ADS). */
    public static String secondsAgo(int seconds) {
        // seconds * 1000L is a long, so large values cannot overflow an int. Uses local time
        // without millis, so two times in the same second give equal strings.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - seconds * 1000L));
    }

    /** Waits until the config server's calls end, then runs their replies. */
    public static void awaitReplies() {
        var client = (okhttp3.OkHttpClient) com.ralberex.adsmanager.ads.server.ServerRequest.getClient().callFactory();
        // The OkHttp dispatcher's running count drops to 0 once every call has ended. idle then
        // runs the callbacks they posted to the main looper.
        await(() -> client.dispatcher().runningCallsCount() == 0);
        idle();
    }

    /**
     * Runs the main looper, moving the clock on (Picasso batches its results with a delay),
     * until the condition holds; fails after 10 s.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Each pass moves the looper clock 50 ms and sleeps 20 ms of real time, so both
            // background threads and delayed main-looper tasks make progress.
            idleFor(50);
            if (condition.getAsBoolean()) return;
            // The condition is checked before the deadline, so a condition that holds on the last
            // pass still succeeds.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
