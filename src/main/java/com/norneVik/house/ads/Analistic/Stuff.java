package com.norneVik.house.ads.Analistic;

/**
 * Names that analytics events carry.
 */
public class Stuff {
    /**
     * The event name for house ads. It is public and not final.
     */
    public static String HouseAds = "HouseAds";
}
