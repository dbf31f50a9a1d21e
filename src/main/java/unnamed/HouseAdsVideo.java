package unnamed;

import android.app.Activity;

import com.norneVik.house.ads.model.VideoCustom;
import com.norneVik.sdk.Network.HouseAds.Ads.VideoActivityLandscape;
import com.norneVik.sdk.Network.HouseAds.Ads.VideoActivityPotrait;
import com.ralberex.adsmanager.ads.HouseAds.InitCustomAds;

/**
 * A house video: a house ad of the list that carries a video, picked at random; its thumbnail
 * is the ad's interstitial image.
 */
public class HouseAdsVideo extends HouseAd {

    public HouseAdsVideo(Activity activity) {
        super(activity);
    }

    @Override
    public void load() {
        VideoCustom ad = InitCustomAds.getVideoCustom();
        if (ad == null) {
            noEntry();
            return;
        }
        // Icon, thumbnail and video; a null video URL lets the ad load from the two images alone.
        prepare(ad.getCom(), ad.getTitle(), ad.getDesc(), ad.getImgUrl(), ad.getImgUrlP(), ad.getVideoP());
    }

    public void show() {
        show(false);
    }

    /**
     * A rewarded video keeps its close button hidden for the whole video.
     */
    public void show(boolean rewarded) {
        // rewarded reaches the screen as Extra8.
        start(VideoActivityPotrait.class, VideoActivityLandscape.class, rewarded);
    }
}
