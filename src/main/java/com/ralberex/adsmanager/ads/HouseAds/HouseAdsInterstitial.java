/*
 * Shows a full-screen house interstitial built from entries held by InitCustomAds. loadAd picks a
 * random entry, counts a request and downloads its image with Picasso into a static bitmap; the
 * Picasso callback sets the static loaded flag and notifies the listener. show or showmini then
 * start one of three nested activities, chosen by orientation. Those activities read the same
 * static fields (bitmap, target string, listener, loaded flag), because an Activity started by
 * Intent has no reference to the wrapper instance. Each activity counts an impression and opens
 * the ad target when the image is tapped; the close button and back clear the loaded flag and
 * report a close. show and showmini do nothing until the download has finished.
 */
package com.ralberex.adsmanager.ads.HouseAds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.AnimRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralberex.adsmanager.R;
import com.ralberex.adsmanager.ads.InitServer;
import com.ralberex.adsmanager.ads.listener.AdListener;
import com.norneVik.house.ads.model.InterstitialCustom;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class HouseAdsInterstitial {

    /**
     * Shared with the nested activities. It is set true only in onBitmapLoaded, and cleared by the
     * constructor, by loadAd, by a failed download and by every tap, close or back in the
     * activities.
     */
    private static boolean isAdLoaded;

    /**
     * Target of a tap, taken from the entry's getCom. A value starting with "http" is opened as a
     * web link; anything else is treated as a store package id.
     */
    private static String packageName;
    /**
     * Static, so every instance shares one listener: the last setAdListener call wins, and
     * constructing any instance clears it.
     */
    private static AdListener mAdListener;
    /**
     * Decides which activity show and showmini launch. The constructor overwrites it with the
     * current configuration, so setOrientation only takes effect if it is called after
     * construction.
     */
    private static int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * The downloaded image handed to the activities. It stays null until a download succeeds and
     * is reset to null on failure.
     */
    private static Bitmap bitmap;
    private final Context mContext;
    private InterstitialCustom interstitialCustom = null;
    /**
     * Held in a field so the Target stays reachable until Picasso calls back, since Picasso keeps
     * only a weak reference to targets.
     */
    private Target target;

    /**
     * Resets all the shared static state, so building a second instance discards any ad and
     * listener already set up through the first.
     */
    public HouseAdsInterstitial(final Context context) {
        mContext = context;
        mAdListener = null;
        isAdLoaded = false;
        bitmap = null;
        orientation = getScreenOrientation(mContext);
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * If the interstitial list is empty, getInterCustom returns null and setUp is skipped, so
     * neither onAdLoaded nor onAdLoadFailed fires and isAdLoaded stays false.
     */
    public void loadAd() {
        isAdLoaded = false;
        InitCustomAds.acakPosition();
        interstitialCustom = InitCustomAds.getInterCustom();

        // The request is counted before the null check, so it is recorded even when no entry is
        // available to load.
        if (InitServer.getAdsCounterItem() != null)
            InitServer.getAdsCounterItem().getCounterHouseInter().addRequest();

        if (interstitialCustom != null)  setUp();

    }

    /**
     * Writes the shared static field, so the value applies to every instance until the next
     * constructor call.
     */
    public void setOrientation(final int orientation) {
        HouseAdsInterstitial.orientation = orientation;
    }

    public boolean isAdLoaded() {
        return isAdLoaded;
    }

    /**
     * Starts the image download and records the tap target. The result arrives later through the
     * Target callbacks, not as a return value.
     */
    private void setUp() {

        target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The parameter shadows the static field, so the class name is needed to store the
                // image where the activities read it.
                HouseAdsInterstitial.bitmap = bitmap;
                isAdLoaded = true;
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                if (mAdListener != null) {
                    mAdListener.onAdLoadFailed("Failed Load Ads");
                }
                // Clearing the flag and the bitmap here stops a later show from opening an
                // activity with the image of an earlier ad.
                isAdLoaded = false;
                bitmap = null;
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {


            }
        };
        // Asynchronous: the loaded flag becomes true only once onBitmapLoaded runs, so isAdLoaded
        // should be checked before calling show.
        Picasso.get().load(interstitialCustom.getImgUrl()).into(target);

        // Set right after the download starts, so the target is in place before any load callback
        // can mark the ad as shown.
        packageName = interstitialCustom.getCom();
    }

    /**
     * Same as show, except that in portrait it launches the mini activity, which sizes the image
     * to fit inside 90% of the screen. Landscape opens the same full-screen activity as show.
     */
    public void showmini() {
        if (!isAdLoaded)
            return;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Intent intent = new Intent(mContext, InterstitialActivityLandscape.class);
            // REORDER_TO_FRONT brings an existing instance of the activity forward instead of
            // stacking a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            mContext.startActivity(intent);
            // Passing 0 and 0 disables the transition animation. This runs only when the context
            // is an AppCompatActivity, so other contexts get the default transition.
            if (mContext instanceof AppCompatActivity) {
                ((Activity) mContext).overridePendingTransition(0, 0);
            }
        } else {

            Intent intent = new Intent(mContext, InterstitialActivityPotraitmini.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            mContext.startActivity(intent);
            if (mContext instanceof AppCompatActivity) {
                ((Activity) mContext).overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Returns silently when no image has loaded. Otherwise it launches the full-screen activity
     * for the stored orientation.
     */
    public void show() {
        if (!isAdLoaded)
            return;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Intent intent = new Intent(mContext, InterstitialActivityLandscape.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            mContext.startActivity(intent);
            if (mContext instanceof AppCompatActivity) {
                ((Activity) mContext).overridePendingTransition(0, 0);
            }
        } else {

            Intent intent = new Intent(mContext, InterstitialActivityPotrait.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            mContext.startActivity(intent);
            if (mContext instanceof AppCompatActivity) {
                ((Activity) mContext).overridePendingTransition(0, 0);
            }
        }
    }

    //Show the ad with customization
    public void show(@AnimRes final int enterAnimation, @AnimRes final int exitAnimation) {
        if (!isAdLoaded)
            return;


        // Unlike the other show methods, this one sets no REORDER_TO_FRONT flag, so each call
        // starts a new activity instance. The given animations are applied only when the context
        // is an AppCompatActivity.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mContext.startActivity(new Intent(mContext, InterstitialActivityLandscape.class));
            if (mContext instanceof AppCompatActivity) {
                ((AppCompatActivity) mContext).overridePendingTransition(enterAnimation, exitAnimation);
            }
        } else {
            mContext.startActivity(new Intent(mContext, InterstitialActivityPotrait.class));
            if (mContext instanceof AppCompatActivity) {
                ((AppCompatActivity) mContext).overridePendingTransition(enterAnimation, exitAnimation);
            }
        }
    }

    /**
     * Any value other than portrait, including an undefined orientation, is mapped to landscape.
     */
    private static int getScreenOrientation(final Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
    }


    /**
     * Full-screen landscape ad. The static bitmap and packageName must already be set by a
     * finished load before this activity starts.
     */
    public static class InterstitialActivityLandscape extends Activity {
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // onAdShown fires before the layout is inflated, so the listener is told the ad is
            // shown as soon as the activity is created.
            if (mAdListener != null) {
                mAdListener.onAdShown();
            }
            setContentView(R.layout.house_landscape_interstitial);

            ImageView img = findViewById(R.id.image);
            ImageView button = findViewById(R.id.button_close);

            if (InitServer.getAdsCounterItem() != null)
                InitServer.getAdsCounterItem().getCounterHouseInter().addImpression();

            // With no bitmap, the image view keeps whatever the layout gives it.
            if (bitmap != null) img.setImageBitmap(bitmap);

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the flag first means a show call made while the target opens does
                    // nothing until loadAd succeeds again.
                    isAdLoaded = false;

                    if (InitServer.getAdsCounterItem() != null)
                        InitServer.getAdsCounterItem().getCounterHouseInter().addKlicked();


                    // For a link, the pinned browser is tried first and any handler of the URL is
                    // the fallback. For a package id, a market: URI is tried, and if no app
                    // handles it, the ActivityNotFoundException branch opens the store's web page
                    // instead.
                    if (packageName.startsWith("http")) {
                        Intent openLink = new Intent(Intent.ACTION_VIEW, Uri.parse(packageName));
                        // Restricts the intent to one browser package. resolveActivity returns
                        // null when that package is absent, which selects the unpinned fallback.
                        openLink.setPackage("com.android.chrome");
                        if (openLink.resolveActivity(getPackageManager()) != null) {
                            startActivity(openLink);
                        } else {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(packageName)));
                        }
                        if (mAdListener != null) {
                            mAdListener.onAdClosed();
                        }
                        finish();
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                            if (mAdListener != null) {
                                mAdListener.onAdClosed();
                            }
                            finish();
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                            if (mAdListener != null) {
                                mAdListener.onAdClosed();
                            }
                            finish();
                        }
                    }
                }
            });

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // finish only schedules the activity's destruction, so the flag reset and
                    // callback below still run.
                    finish();
                    isAdLoaded = false;
                    if (mAdListener != null) {
                        mAdListener.onAdClosed();
                    }
                }
            });

        }

        @Override
        public void onBackPressed() {
            // Back is handled exactly like the close button: the flag is cleared, onAdClosed fires
            // and the activity finishes.
            isAdLoaded = false;
            if (mAdListener != null) {
                mAdListener.onAdClosed();
            }
            finish();

        }

    }

    /**
     * Portrait twin of the landscape activity, using the portrait layout. It counts the click
     * before clearing the flag, the reverse of the landscape order, which makes no difference to
     * the result.
     */
    public static class InterstitialActivityPotrait extends Activity {
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mAdListener != null) {
                mAdListener.onAdShown();
            }

            setContentView(R.layout.house_interstitial);

            ImageView img = findViewById(R.id.image);
            ImageView button = findViewById(R.id.button_close);

            if (InitServer.getAdsCounterItem() != null)
                InitServer.getAdsCounterItem().getCounterHouseInter().addImpression();

            if (bitmap != null)
                img.setImageBitmap(bitmap);

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (InitServer.getAdsCounterItem() != null)
                        InitServer.getAdsCounterItem().getCounterHouseInter().addKlicked();

                    isAdLoaded = false;

                    // Same routing as the landscape activity: link through the pinned browser or
                    // any handler, package through market: with the store web page as the
                    // fallback.
                    if (packageName.startsWith("http")) {
                        Intent openLink = new Intent(Intent.ACTION_VIEW, Uri.parse(packageName));
                        openLink.setPackage("com.android.chrome");
                        if (openLink.resolveActivity(getPackageManager()) != null) {
                            startActivity(openLink);
                        } else {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(packageName)));
                        }
                        if (mAdListener != null) {
                            mAdListener.onAdClosed();
                        }
                        finish();
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                            if (mAdListener != null) {
                                mAdListener.onAdClosed();
                            }
                            finish();
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                            if (mAdListener != null) {
                                mAdListener.onAdClosed();
                            }
                            finish();
                        }
                    }
                }
            });


            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    isAdLoaded = false;
                    if (mAdListener != null) {
                        mAdListener.onAdClosed();
                    }
                }
            });

        }

        @Override
        public void onBackPressed() {
            isAdLoaded = false;
            if (mAdListener != null) {
                mAdListener.onAdClosed();
            }
            finish();

        }
    }

    /**
     * Portrait ad drawn at a size it computes itself. The image, close button and ad marker are
     * positioned with FrameLayout margins derived from the screen size instead of taking their
     * sizes from the layout.
     */
    public static class InterstitialActivityPotraitmini extends Activity {
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            if (mAdListener != null)
                mAdListener.onAdShown();


            setContentView(R.layout.house_interstitialmini);

            ImageView img = findViewById(R.id.image);
            // The image must fit in a box of 90% of the screen in each dimension.
            double wp = 0.9;
            double hp = 0.9;
            Display display = getWindowManager().getDefaultDisplay();
            // Raw display size in pixels; every margin below is worked out from it.
            int width = display.getWidth();
            int height = display.getHeight();

            int img_width = (int) (width * wp);
            int img_height = (int) (height * hp);

            if(InitServer.getAdsCounterItem()!=null)
                InitServer.getAdsCounterItem().getCounterHouseInter().addImpression();

            if (bitmap!=null) {
                img.setImageBitmap(bitmap);

                // Aspect-ratio fit inside the box. On a 1080x1920 screen the box is 972x1728. A
                // 600x300 bitmap gives 972*300/600 = 486, which is under 1728, so the size becomes
                // 972x486. A 300x900 bitmap gives 2916, which is over 1728, so the width becomes
                // 1728*300/900 = 576.
                if((((float)img_width * bitmap.getHeight()) / bitmap.getWidth()) < img_height)
                    img_height = (int) (((float)img_width * bitmap.getHeight()) / bitmap.getWidth());
                else img_width = (int) (((float)img_height * bitmap.getWidth()) / bitmap.getHeight());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(img_width, img_height);
                // TOP gravity plus computed margins centres the image by hand. With a 972x486
                // image on 1080x1920, the margins are left 54 and top 717.
                params.gravity = Gravity.TOP;
                params.leftMargin = (width - img_width) / 2;
                params.topMargin = (height - img_height) / 2;

                img.setLayoutParams(params);
            }

            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (InitServer.getAdsCounterItem() != null)
                        InitServer.getAdsCounterItem().getCounterHouseInter().addKlicked();

                    isAdLoaded = false;

                    if (packageName.startsWith("http")) {
                        Intent openLink = new Intent(Intent.ACTION_VIEW, Uri.parse(packageName));
                        openLink.setPackage("com.android.chrome");
                        if (openLink.resolveActivity(getPackageManager()) != null) {
                            startActivity(openLink);
                        } else {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(packageName)));
                        }
                        if (mAdListener != null) {
                            // This activity reports onApplicationLeft after a tap, where the two
                            // full-screen activities report onAdClosed.
                            mAdListener.onApplicationLeft();
                        }
                        finish();
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                            if (mAdListener != null) {
                                mAdListener.onApplicationLeft();
                            }
                            finish();
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                            if (mAdListener != null) {
                                mAdListener.onApplicationLeft();
                            }
                            finish();
                        }
                    }
                }


            });

            ImageView button = findViewById(R.id.button_close);
            // The close button is a square one eighth of the image width (972/8 = 121), placed at
            // the image's bottom-left corner using the same margins. With no bitmap, img_width and
            // img_height stay at 90% of the screen, so the margins are 5% of each dimension.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(img_width / 8, img_width / 8);
            int margin_x = (width - img_width) / 2;
            int margin_y = (height - img_height) / 2;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.leftMargin = margin_x;
            layoutParams.bottomMargin = margin_y;
            button.setLayoutParams(layoutParams);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    isAdLoaded = false;
                    if (mAdListener != null) {
                        mAdListener.onAdClosed();
                    }
                }
            });

            ImageView adMarker = findViewById(R.id.idads);
            // The ad marker is a square one fifteenth of the image width, pinned to the image's
            // top-right corner.
            FrameLayout.LayoutParams layouticonads = new FrameLayout.LayoutParams(img_width / 15, img_width / 15);
            layouticonads.gravity = Gravity.RIGHT;
            layouticonads.rightMargin = margin_x;
            layouticonads.topMargin = margin_y;
            adMarker.setLayoutParams(layouticonads);
        }

        @Override
        public void onBackPressed() {
            // Back clears the flag and reports onAdClosed, as the close button does.
            isAdLoaded = false;
            if (mAdListener != null) {
                mAdListener.onAdClosed();
            }
            finish();

        }
    }
}
