/*
 * Stand-in for the AdMob SDK (old API), an ad service that this build does not rebuild.
 */
package com.google.android.gms.ads.reward;

/**
 * The reward that a watched video grants; callers only receive it.
 */
public class RewardItem {
}
