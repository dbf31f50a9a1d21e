/*
 * Eight constant names for banner placements, with no values or behaviour.
 */
package com.norneVik.house.ads.model;

public enum BannerPosition {
    ATAS_FULL,
    BAWAH_FULL,
    ATAS_KIRI,
    ATAS_TENGAH,
    ATAS_KANAN,
    BAWAH_KIRI,
    BAWAH_TENGAH,
    BAWAH_KANAN
}
