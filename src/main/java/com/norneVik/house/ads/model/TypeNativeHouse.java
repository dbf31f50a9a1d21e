/*
 * Two native house-ad layout constants, carrying no data or behaviour.
 */
package com.norneVik.house.ads.model;

public enum TypeNativeHouse {
    NATIVE_FULLWIDTH,
    NATIVE_KOTAK
}
