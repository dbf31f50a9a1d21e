package unnamed;

import android.app.Activity;

import com.norneVik.house.ads.model.BannerCustom;
import com.norneVik.house.ads.model.InterstitialCustom;
import com.norneVik.sdk.Network.HouseAds.Ads.InterstitialActivityLandscape;
import com.norneVik.sdk.Network.HouseAds.Ads.InterstitialActivityPotrait;
import com.ralberex.adsmanager.ads.HouseAds.InitCustomAds;

/**
 * A house interstitial: image, icon, title and description of a house ad picked at random.
 */
public class HouseAdsInterstitial extends HouseAd {

    public HouseAdsInterstitial(Activity activity) {
        super(activity);
    }

    @Override
    public void load() {
        // A new random position before reading, so each load may pick another ad.
        InitCustomAds.acakPosition();
        InterstitialCustom ad = InitCustomAds.getInterCustom();
        if (ad == null) {
            noEntry();
            return;
        }
        // The banner list shares the interstitial list's position: its entry carries the icon.
        BannerCustom banner = InitCustomAds.getBannerCustom();
        // No video, so the ad is loaded once icon and image are in; with no banner entry the icon
        // URL is null and only the image is awaited.
        prepare(ad.getCom(), ad.getTitle(), ad.getDesc(), banner == null ? null : banner.getImgUrl(), ad.getImgUrl(), null);
    }

    public void show() {
        start(InterstitialActivityPotrait.class, InterstitialActivityLandscape.class, false);
    }
}
