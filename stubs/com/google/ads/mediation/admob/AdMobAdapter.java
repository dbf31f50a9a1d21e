/*
 * Stand-in for the AdMob SDK's mediation adapter class, named by callers only as the key of
 * their network extras.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
