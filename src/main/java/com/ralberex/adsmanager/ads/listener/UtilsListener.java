/*
 * Two callbacks that signal a rating success and a rating load.
 */
package com.ralberex.adsmanager.ads.listener;

public interface UtilsListener {
    void onRateSuccess();
    void onRateLoaded();
}
