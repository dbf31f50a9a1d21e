package unnamed;

/**
 * Hands the house ad being shown over to the screen that shows it. The screens ask for it under
 * three sets of names, which are the same thing.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();
    /**
     * Holds at most one ad. setAd replaces the previous one.
     */
    private HouseAd ad;

    public static AdManager getInstance() {
        return instance;
    }

    public void setAd(HouseAd ad) {
        this.ad = ad;
    }

    public boolean hasAd() {
        return ad != null;
    }

    public HouseAd getAd() {
        return ad;
    }

    public void clear() {
        ad = null;
    }

    public boolean hasPendingListener() {
        return hasAd();
    }

    public HouseAd getPendingListener() {
        return getAd();
    }

    public void clearPendingListener() {
        clear();
    }

    public boolean isAvailable() {
        return hasAd();
    }

    public HouseAd getCurrent() {
        return getAd();
    }

    /**
     * Only clears the ad. The screen must read it before calling this.
     */
    public void showAd() {
        clear();
    }
}
