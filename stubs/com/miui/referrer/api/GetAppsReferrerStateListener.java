package com.miui.referrer.api;

/**
 * Stand-in for the Xiaomi install-referrer interface that the AppsFlyer SDK loads when its
 * classes are initialised; no registry serves it. Nothing here calls it.
 */
public interface GetAppsReferrerStateListener {
}
