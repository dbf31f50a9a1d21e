/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that this build does not rebuild.
 */
package com.facebook.ads;

/**
 * A banner size in dp; a negative width fills the container.
 */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(-1, 90);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
