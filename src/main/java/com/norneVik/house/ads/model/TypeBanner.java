/*
 * Three banner kind constants, with no size data attached.
 */
package com.norneVik.house.ads.model;

public enum TypeBanner {
    BANNER,
    SMART_BANNER,
    MEDIUM_BANNER;
}
