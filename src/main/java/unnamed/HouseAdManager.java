package unnamed;

/**
 * AdManager's hand-over under the names of the landscape video screen.
 */
public class HouseAdManager {
    /**
     * Built eagerly and stateless; every call goes to AdManager's single instance.
     */
    private static final HouseAdManager instance = new HouseAdManager();

    public static HouseAdManager getInstance() {
        return instance;
    }

    public boolean hasAd() {
        return AdManager.getInstance().hasAd();
    }

    public HouseAd getAd() {
        return AdManager.getInstance().getAd();
    }

    public void clearAd() {
        AdManager.getInstance().clear();
    }
}
