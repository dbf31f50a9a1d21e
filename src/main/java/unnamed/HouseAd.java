package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * A house ad of the newer screens: one entry of the house-ad list (ListAds2) whose files are
 * downloaded into the cache before it counts as loaded. show hands it to AdManager and starts the
 * screen, which reports back through onEvent (also named sendEvent and track): ON_SHOW, ON_CLICK
 * (the user leaves for the target), ON_CLOSE and ON_REWARD.
 */
public abstract class HouseAd {
    protected final Activity activity;
    protected AdListener listener;
    private boolean loaded;
    /**
     * Round counter: each prepare and each failure bumps it, so answers from older rounds are
     * dropped.
     */
    private int pending;
    private String target, title, desc, iconPath, imagePath, videoPath;

    protected HouseAd(Activity activity) {
        this.activity = activity;
    }

    public abstract void load();

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isReady() {
        return loaded;
    }

    /**
     * Downloads icon, image and (when given) video of one entry; loaded once all three are in.
     */
    protected void prepare(String target, String title, String desc, String iconUrl, String imageUrl, String videoUrl) {
        // Not loaded while the new files come in, even if an earlier ad was.
        loaded = false;
        this.target = target;
        this.title = title;
        this.desc = desc;
        // Callbacks of an earlier prepare see round != pending and are ignored.
        final int round = ++pending;
        final String[] paths = new String[3];
        final String[] urls = {iconUrl, imageUrl, videoUrl};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            // A null URL is neither downloaded nor waited for.
            if (urls[i] == null) continue;
            ImageLoader.load(activity, urls[i], new ImageLoader.Listener() {
                @Override
                public void onPrepared(String path) {
                    // Stored even for a stale round; the check below keeps it from counting.
                    paths[index] = path;
                    if (round != pending) return;
                    // Loaded only once every non-null URL has its path; whichever answer arrives
                    // last completes the ad.
                    for (int j = 0; j < 3; j++) if (urls[j] != null && paths[j] == null) return;
                    iconPath = paths[0];
                    imagePath = paths[1];
                    videoPath = paths[2];
                    loaded = true;
                    if (listener != null) listener.onAdLoaded();
                }

                @Override
                public void onError() {
                    if (round != pending) return;
                    // The first failure ends the round, so later answers of the same round are
                    // ignored and the listener hears one failure and no load.
                    pending++;
                    if (listener != null) listener.onAdLoadFailed("Failed Load Ads");
                }
            });
        }
    }

    /**
     * A loaded ad is shown once: true and no longer loaded, or false when it was not loaded.
     */
    protected boolean take() {
        if (!loaded) return false;
        loaded = false;
        return true;
    }

    protected void noEntry() {
        loaded = false;
        if (listener != null) listener.onAdLoadFailed("No house ads");
    }

    /**
     * Starts the portrait or landscape screen, by the game's orientation (AdsConfig) or else the
     * activity's, with the extras the screens read.
     */
    protected void start(Class<?> portrait, Class<?> landscape, boolean rewarded) {
        // take makes each load good for one show; a second show without a new load does nothing.
        if (!take()) return;
        // Cleared before the screen starts, so only an ON_REWARD of this showing sets it.
        RewardFlag.granted = false;
        // Handed over before startActivity, so the screen finds the ad in AdManager.
        AdManager.getInstance().setAd(this);
        // orientation 0 follows the activity, 2 forces landscape, any other value gives portrait.
        boolean isLandscape = AdsConfig.orientation == 0
                ? activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                : AdsConfig.orientation == 2;
        Intent intent = new Intent(activity, isLandscape ? landscape : portrait);
        intent.putExtra("Extra1", target);
        // Extra2 is the video when there is one, else the image; Extra7 is always the image.
        intent.putExtra("Extra2", videoPath != null ? videoPath : imagePath);
        intent.putExtra("Extra3", desc);
        intent.putExtra("Extra4", iconPath);
        intent.putExtra("Extra5", title);
        intent.putExtra("Extra7", imagePath);
        intent.putExtra("Extra8", rewarded);
        activity.startActivity(intent);
    }

    public void onEvent(String event) {
        // The reward flag is set even when no listener is attached.
        if (event.equals("ON_REWARD")) RewardFlag.granted = true;
        if (listener == null) return;
        // ON_REWARD has no listener call; unknown events are ignored.
        switch (event) {
            case "ON_SHOW":
                listener.onAdShown();
                break;
            case "ON_CLICK":
                listener.onApplicationLeft();
                break;
            case "ON_CLOSE":
                listener.onAdClosed();
                break;
        }
    }

    public void sendEvent(String event) {
        onEvent(event);
    }

    public void track(String event) {
        onEvent(event);
    }

    protected String target() {
        return target;
    }

    protected String title() {
        return title;
    }

    protected String desc() {
        return desc;
    }

    protected String iconPath() {
        return iconPath;
    }

    protected String imagePath() {
        return imagePath;
    }
}
