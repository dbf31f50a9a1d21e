/*
 * Shows a full-screen landscape house ad. onCreate takes over the listener parked in the AdManager
 * singleton, reports ON_SHOW, decodes the creative from a file path carried by the launching
 * intent, and wires up the image and the close button. Tapping the image sends the user to a
 * browser or app store, while close and back just leave; each of these paths finishes the activity
 * and reports ON_CLOSE. The listener is read from the manager only in onCreate, so it has to be
 * parked there before this activity starts.
 */
package com.norneVik.house.ads.HouseAds;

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

import unnamed.AdManager;
import unnamed.PackageIdParser;
import unnamed.HouseAd;

public class InterstitialActivityLandscape extends AppCompatActivity {

    public String clickUrl;
    /**
     * Set only in onCreate and only when the pending listener is a HouseAd; while it is null, no
     * events are reported.
     */
    public HouseAd adListener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_landscape_interstitial);

        // Take over the listener waiting in the manager, then release it there
        if (AdManager.getInstance().hasPendingListener()) {
            if (AdManager.getInstance().getPendingListener() instanceof HouseAd) {
                adListener = AdManager.getInstance().getPendingListener();
            }
            // The pending slot is cleared even when the listener was rejected, so a later
            // interstitial cannot pick up the same listener.
            AdManager.getInstance().clearPendingListener();
        }

        if (adListener != null) {
            adListener.onEvent("ON_SHOW");
        }

        ImageView image = findViewById(R.id.image);
        ImageView closeButton = findViewById(R.id.button_close);
        // Extra2 is a local file path, not a URL; decodeFile returns null for a missing or
        // unreadable file, and the view then keeps its layout default.
        String imagePath = getIntent().getStringExtra("Extra2");
        clickUrl = getIntent().getStringExtra("Extra1");

        Bitmap bitmap1 = BitmapFactory.decodeFile(imagePath);
        if (bitmap1 != null) {
            image.setImageBitmap(bitmap1);
        }

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Targets starting with "http" open in a browser, trying Chrome first. Any other
                // value is treated as an app reference, whose package id is parsed out and opened
                // in the store.
                if (clickUrl.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                    intent.setPackage("com.android.chrome");
                    // resolveActivity returns null when no Chrome activity can handle the intent,
                    // so the plain ACTION_VIEW intent is used instead of letting the package-bound
                    // one throw.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)));
                    }

                    finish();
                    if (adListener != null) {
                        adListener.onEvent("ON_CLOSE");
                    }
                } else {
                    String packageId = PackageIdParser.getPackageId(clickUrl, "Interstitial");
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId)));
                        if (adListener != null) {
                            adListener.onEvent("ON_CLOSE");
                        }
                        finish();
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageId)));
                        finish();
                        if (adListener != null) {
                            adListener.onEvent("ON_CLOSE");
                        }
                    }
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                if (adListener != null) {
                    adListener.onEvent("ON_CLOSE");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Dropping the reference keeps the destroyed activity from holding on to the listener.
        adListener = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the close button: finish, then report ON_CLOSE.
        finish();
        if (adListener != null) {
            adListener.onEvent("ON_CLOSE");
        }
    }
}
