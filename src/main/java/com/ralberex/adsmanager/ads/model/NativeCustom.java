package com.ralberex.adsmanager.ads.model;

import com.norneVik.house.ads.model.BannerCustom;

/**
 * One house ad as a native ad shows it: the same fields as a house banner.
 */
public class NativeCustom extends BannerCustom {
}
