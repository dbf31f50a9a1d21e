/*
 * Portrait interstitial with app details. On creation it takes a pending HouseAd from the
 * AdManager singleton, clears that slot and reports ON_SHOW. It fills the description, title, icon
 * and main image from intent extras Extra3, Extra5, Extra4 and Extra2, and shows a randomly
 * generated rating-and-review line. The main image and the CTA view run the same click flow:
 * report ON_CLICK, open an http Extra1 target in a browser or any other target in the Play Store,
 * then finish and report ON_CLOSE. The close button and back also finish and report ON_CLOSE, and
 * onDestroy drops the callback.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norneVik.house.R;

import java.util.Random;

import timber.log.Timber;

import unnamed.AdManager;
import unnamed.PackageIdParser;
import unnamed.HouseAd;

public class InterstitialActivityPotrait extends AppCompatActivity {

    public String targetUrl;
    /**
     * Non-null only if AdManager held a HouseAd when the activity was created, so every event call
     * is null-guarded.
     */
    public HouseAd callback;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_interstitial_potrait_plus);

        if (AdManager.getInstance().hasAd()) {
            if (AdManager.getInstance().getAd() instanceof HouseAd) {
                callback = (HouseAd) AdManager.getInstance().getAd();
            }
            // The slot is cleared whether or not the held ad was a HouseAd, so the same object is
            // not handed to a second show.
            AdManager.getInstance().clear();
        }

        if (callback != null) {
            callback.onEvent("ON_SHOW");
        }

        ImageView image = findViewById(R.id.videoView_thumbnail);
        ImageView buttonClose = findViewById(R.id.button_close);
        View cta = findViewById(R.id.houseAds_cta);
        ImageView appIcon = findViewById(R.id.houseAds_app_icon);
        TextView title = findViewById(R.id.houseAds_title);
        TextView desc = findViewById(R.id.houseAds_description);
        // The review view is the only view null-checked below, so the layout may omit it while
        // every other view must exist.
        TextView review = findViewById(R.id.txt_review);

        Random r = new Random();
        // nextInt(10337) returns 0 to 10336, so reviewCount always falls between 5036 and 15372
        // inclusive and changes on every creation.
        int reviewCount = r.nextInt(10337) + 5036;
        if (review != null) {
            // The remainder picks the rating label: 5037 % 3 is 0 and gives 4.1, 5038 gives 4.2,
            // and 5039 gives 4.3.
            if (reviewCount % 3 == 0) {
                // %,d adds locale grouping separators, so 5037 prints as 5,037 in an English
                // locale.
                review.setText(String.format("4.1- %,d Review", reviewCount));
            } else if (reviewCount % 3 == 1) {
                review.setText(String.format("4.2- %,d Review", reviewCount));
            } else {
                review.setText(String.format("4.3- %,d Review", reviewCount));
            }
        }

        // A missing extra passes null to setText, which TextView shows as empty text.
        desc.setText(getIntent().getStringExtra("Extra3"));
        title.setText(getIntent().getStringExtra("Extra5"));

        String gambarMediumUrl = getIntent().getStringExtra("Extra2");
        String appIconUrl = getIntent().getStringExtra("Extra4");
        targetUrl = getIntent().getStringExtra("Extra1");

        // Both images are decoded from local file paths, and a failed decode returns null and
        // leaves the layout's default drawable in place.
        Bitmap iconBitmap = BitmapFactory.decodeFile(appIconUrl);
        if (iconBitmap != null) appIcon.setImageBitmap(iconBitmap);

        Bitmap myBitmap = BitmapFactory.decodeFile(gambarMediumUrl);
        if (myBitmap != null) image.setImageBitmap(myBitmap);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // ON_CLICK is reported before any navigation, so a listener sees ON_CLICK and
                    // then ON_CLOSE for one tap.
                    callback.onEvent("ON_CLICK");
                }
                if (targetUrl.startsWith("http")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                    // The intent is pinned to Chrome first and falls back to an unpinned intent
                    // when Chrome cannot resolve it.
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
                    String packageId = PackageIdParser.getPackageId(targetUrl, "Interstitial");

                    try {
                        // make a call to play store on the phone
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId)));

                        // In this branch ON_CLOSE comes before finish, while the other branches
                        // finish first; both calls still run on the same tap.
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
        // This runs exactly the image tap's flow, so a change to one handler must be copied to the
        // other to keep events and navigation consistent.
        cta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onEvent("ON_CLICK");
                }
                if (targetUrl.startsWith("http")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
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

        // Dismisses without any navigation and reports only ON_CLOSE.
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                if (callback != null) {
                    callback.onEvent("ON_CLOSE");
                }
            }
        });
        // Verbose log marking that all views and listeners have been set up.
        Timber.v("OnCreate");

    }

    @Override
    public void onDestroy() {
        // After this the null checks skip any late ON_CLOSE, and the activity no longer holds the
        // ad object.
        callback = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Overrides the default back handling so back reports ON_CLOSE like the close button does.
        finish();
        if (callback != null) {
            callback.onEvent("ON_CLOSE");
        }
    }
}
