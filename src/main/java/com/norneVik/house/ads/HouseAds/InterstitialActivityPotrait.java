/*
 * Shows a portrait house ad card with an app icon, title, description, a large thumbnail and a
 * call-to-action. onCreate takes over the listener parked in the AdManager singleton and reports
 * ON_SHOW, then fills the views from intent extras: Extra1 is the click target, Extra2 and Extra4
 * are local image file paths, and Extra3 and Extra5 are the description and title texts. The
 * thumbnail and the call-to-action have identical handlers that report ON_CLICK, send the user to
 * a browser or app store, then finish and report ON_CLOSE. Close and back only finish and report
 * ON_CLOSE. The listener is read from the manager only in onCreate, so it must be parked there
 * first.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norneVik.house.R;

import timber.log.Timber;

import unnamed.AdManager;
import unnamed.PackageIdParser;
import unnamed.HouseAd;

public class InterstitialActivityPotrait extends AppCompatActivity {

    public String clickUrl;
    /**
     * Null unless a listener was pending in the manager when onCreate ran; every report below is
     * guarded against null.
     */
    public HouseAd adListener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_interstitial_potrait_plus);

        // Take over the listener waiting in the manager, then release it there
        if (AdManager.getInstance().hasPendingListener()) {
            // Any non-null pending listener is accepted here, with no type check.
            if (AdManager.getInstance().getPendingListener() != null) {
                adListener = AdManager.getInstance().getPendingListener();
            }
            // The slot is cleared whether or not a listener was taken, so the same listener cannot
            // be handed to a later ad.
            AdManager.getInstance().clearPendingListener();
        }

        if (adListener != null) {
            adListener.onEvent("ON_SHOW");
        }

        ImageView videoThumbnail = findViewById(R.id.videoView_thumbnail);
        ImageView closeButton = findViewById(R.id.button_close);
        View callToAction = findViewById(R.id.houseAds_cta);
        ImageView appIcon = findViewById(R.id.houseAds_app_icon);
        TextView appTitle = findViewById(R.id.houseAds_title);
        TextView appDescription = findViewById(R.id.houseAds_description);
        appDescription.setText(getIntent().getStringExtra("Extra3"));
        appTitle.setText(getIntent().getStringExtra("Extra5"));
        String thumbnail = getIntent().getStringExtra("Extra2");
        String iconImage = getIntent().getStringExtra("Extra4");
        clickUrl = getIntent().getStringExtra("Extra1");

        // decodeFile returns null for a missing or unreadable path; the icon and the thumbnail
        // then keep whatever their layout shows.
        Bitmap iconBitmap = BitmapFactory.decodeFile(iconImage);
        if (iconBitmap != null) {
            appIcon.setImageBitmap(iconBitmap);
        }

        Bitmap thumbnailBitmap = BitmapFactory.decodeFile(thumbnail);
        if (thumbnailBitmap != null) {
            videoThumbnail.setImageBitmap(thumbnailBitmap);
        }

        videoThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ON_CLICK is reported before navigation, so for a tap the listener sees ON_CLICK
                // and then ON_CLOSE.
                if (adListener != null) {
                    adListener.onEvent("ON_CLICK");
                }
                // An "http" prefix, which also matches https, means a web link; anything else is
                // handed to PackageIdParser as an app reference.
                if (clickUrl.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                    intent.setPackage("com.android.chrome");
                    // When Chrome cannot handle the link, resolveActivity returns null and the
                    // system picks any viewer for the URL instead.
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
                        // In the store branch ON_CLOSE is reported before finish, whereas the
                        // browser branch finishes first; either way both happen on the same tap.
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

        // Mirrors the thumbnail handler step for step, so the two tappable areas lead to the same
        // outcome; a change to one must be copied to the other.
        callToAction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onEvent("ON_CLICK");
                }

                if (clickUrl.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                    intent.setPackage("com.android.chrome");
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


        // Closing reports only ON_CLOSE, never ON_CLICK, which lets the listener tell a dismissal
        // apart from a click-through.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                if (adListener != null) {
                    adListener.onEvent("ON_CLOSE");
                }
            }
        });

        Timber.v("OnCreate");
    }

    @Override
    public void onDestroy() {
        // Clearing the field means no callback reaches the listener through this activity once it
        // is destroyed.
        adListener = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is treated exactly like the close button.
        finish();
        if (adListener != null) {
            adListener.onEvent("ON_CLOSE");
        }
    }
}
