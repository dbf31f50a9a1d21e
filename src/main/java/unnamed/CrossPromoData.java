package unnamed;

/**
 * The cross-promo data PromoLoader takes from the app data's cross_promo list: the mini list (JSON
 * array of up to three games) and the whole list.
 */
public class CrossPromoData {
    /**
     * Both stay null until PromoLoader finds a cross_promo list.
     */
    public static String miniCrossPromo;
    public static String cpJson;
}
