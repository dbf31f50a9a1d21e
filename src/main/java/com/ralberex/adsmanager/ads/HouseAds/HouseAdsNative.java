package com.ralberex.adsmanager.ads.HouseAds;

import android.content.Context;
import android.view.View;

import com.ralberex.adsmanager.ads.model.NativeCustom;

/**
 * A native house ad: a card with icon, title and description of one house ad, put in the
 * container given to setNativeAdView, 300 dp wide with a 64 dp icon (setSize(300, 250)); the
 * layout type is not read.
 */
public class HouseAdsNative extends HouseAdsBanner {

    public HouseAdsNative(Context context, int layoutType) {
        super(context);
        // Vertical, so fill adds the description line. The 250 height only sizes the icon, which
        // is capped at 64 dp.
        setOrientation(VERTICAL);
        setSize(300, 250);
    }

    public void setNativeAdView(View container) {
        setBannerView(container);
    }

    @Override
    public void loadAds() {
        // Same as the banner, but the ad comes from the native pick.
        InitCustomAds.acakPosition();
        NativeCustom ad = InitCustomAds.getNativeCustom();
        if (ad != null) fill(ad.getCom(), ad.getTitle(), ad.getDesc(), ad.getImgUrl());
    }
}
