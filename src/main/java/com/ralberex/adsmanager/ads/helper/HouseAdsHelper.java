package com.ralberex.adsmanager.ads.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class HouseAdsHelper {
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // A package hidden by Android 11 package visibility also reads as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * An http target opens in the browser; anything else is a package id for the store, on the
     * web when no market app is there.
     */
    public static void openTarget(Context context, String target) {
        // Also matches https targets.
        if (target.startsWith("http")) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(target)));
            return;
        }
        try {
            // Tries the market app first. When no activity handles market:, it uses the Play web
            // page.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + target)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + target)));
        }
    }
}
