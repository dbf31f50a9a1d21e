package unnamed;

/**
 * The cross-promo dialog's listener under the bridge's name.
 */
public interface HouseAdsListener extends AdListener {
}
