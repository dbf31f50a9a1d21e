package unnamed;

import com.norneVik.house.ads.model.BannerPosition;
import com.norneVik.house.ads.model.TypeBanner;

/**
 * The bridge's ad settings: banner type and place (set by the game), the privacy and GDPR links
 * (from the server data) and the game's orientation, 1 portrait or 2 landscape (0: not set).
 */
public class AdsConfig {
    /**
     * These are the defaults until the game sets them: a standard banner at BAWAH_TENGAH.
     */
    public static TypeBanner bannerType = TypeBanner.BANNER;
    public static BannerPosition bannerPosition = BannerPosition.BAWAH_TENGAH;
    public static String privacyUrl;
    public static String gdprUrl;
    public static int orientation = 0;
}
