/*
 * Full-screen image interstitial. On creation it takes a pending HouseAd from the AdManager
 * singleton, clears that slot and reports ON_SHOW. The image file path comes from intent extra
 * Extra2 and the click target from Extra1. Tapping the image logs an InterClick analytics event,
 * then opens an http target in a browser or sends any other target to the Play Store by its parsed
 * package id. The image tap, close button and back all finish the activity and report ON_CLOSE,
 * and onDestroy drops the callback reference.
 */
package com.norneVik.sdk.Network.HouseAds.Ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.norneVik.house.R;
import com.norneVik.house.ads.Analistic.AnalisticController;
import com.norneVik.house.ads.Analistic.Stuff;

import unnamed.AdManager;
import unnamed.PackageIdParser;
import unnamed.HouseAd;

public class InterstitialActivityLandscape extends AppCompatActivity {

    public String targetUrl;
    /**
     * Set only when AdManager held a HouseAd at creation and stays null otherwise, which is why
     * every use is null-checked.
     */
    public HouseAd callback;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_landscape_interstitial);

        if (AdManager.getInstance().hasAd()) {
            if (AdManager.getInstance().getAd() instanceof HouseAd) {
                callback = (HouseAd) AdManager.getInstance().getAd();
            }
            // The slot is cleared even when the held ad was not a HouseAd, so a later show cannot
            // pick up the same object.
            AdManager.getInstance().clear();
        }

        if (callback != null) {
            callback.onEvent("ON_SHOW");
        }

        ImageView image = findViewById(R.id.image);
        ImageView buttonClose = findViewById(R.id.button_close);

        String gambarMediumUrl = getIntent().getStringExtra("Extra2");
        targetUrl = getIntent().getStringExtra("Extra1");

        // decodeFile reads a local file path, not a URL. It returns null for a missing or
        // undecodable file, and then the layout's own image stays.
        Bitmap myBitmap = BitmapFactory.decodeFile(gambarMediumUrl);
        if (myBitmap != null) image.setImageBitmap(myBitmap);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This activity reports the tap to analytics but sends no ON_CLICK to the
                // callback, so the callback only sees ON_SHOW and ON_CLOSE.
                AnalisticController.SendAdsEvent("InterClick", targetUrl, Stuff.HouseAds);
                // Any target starting with http, including https, goes to a browser; every other
                // target is treated as an app reference for the store.
                if (targetUrl.startsWith("http")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                    // The intent is pinned to Chrome first. If Chrome cannot resolve it, an
                    // unpinned intent lets any installed handler open the link.
                    browserIntent.setPackage("com.android.chrome");
                    if (browserIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(browserIntent);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl)));
                    }
                    finish();
                    if (callback != null) {
                        callback.onEvent("ON_CLOSE");
                    }
                } else {
                    // Derives the package id used in both store links from the non-http target,
                    // passing "Interstitial" as the second argument.
                    String packageId = PackageIdParser.getPackageId(targetUrl, "Interstitial");

                    try {
                        // make a call to play store on the phone
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId)));
                        if (callback != null) {
                            callback.onEvent("ON_CLOSE");
                        }
                        finish();
                    } catch (ActivityNotFoundException anfe) {
                        // make a call to web page
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageId)));
                        finish();
                        if (callback != null) {
                            callback.onEvent("ON_CLOSE");
                        }
                    }


                }


            }
        });

        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing without a tap sends no analytics event, only ON_CLOSE.
                finish();
                if (callback != null) {
                    callback.onEvent("ON_CLOSE");
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        // Once the reference is dropped, any later ON_CLOSE path is skipped by the null checks.
        callback = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Overrides the default back handling so back also reports ON_CLOSE, matching the other
        // exit paths.
        finish();
        if (callback != null) {
            callback.onEvent("ON_CLOSE");
        }
    }
}
