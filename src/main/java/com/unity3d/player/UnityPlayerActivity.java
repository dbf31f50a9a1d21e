/*
 * Hosts the Unity player inside an Android activity and connects it to ads, GDPR consent, rate-us
 * and store dialogs, and house ads. onCreate builds the UnityPlayer and adds its view, shows the
 * consent dialog and starts BuildInitializer; that initializer's success callback initializes
 * AdsManager and replays any banner placement or reward setup already recorded in bannerPos,
 * typeAdBanner and isReawardCreated. The public methods after the Unity marker post their work to
 * the UI thread with runOnUiThread and report results back through UnitySendMessage to the
 * "InitAds" object. Lifecycle, input and memory callbacks are forwarded to both UnityPlayer and
 * AdsManager, so both must exist before any of those callbacks run.
 */
package com.unity3d.player;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.savegame.SavesRestoring;

import java.util.Random;

import unnamed.AdsManager;
import unnamed.AdListener;
import unnamed.AppData;
import unnamed.BuildInitializer;
import unnamed.GdprConsent;
import unnamed.HouseAdsDialog;
import unnamed.HouseAdsInterstitial;
import unnamed.HouseAdsMoreGameDialog;
import unnamed.HouseAdsVideo;
import unnamed.RewardListener;
import unnamed.StoreUtils;

/**
 * Implementing IUnityPlayerLifecycleEvents lets the player report unload and quit back to this
 * activity through onUnityPlayerUnloaded and onUnityPlayerQuitted.
 */
public class UnityPlayerActivity extends AppCompatActivity implements IUnityPlayerLifecycleEvents {
    /**
     * Created and started in onCreate; its success listener is what triggers ad initialization,
     * and it is destroyed in onDestroy.
     */
    public BuildInitializer initBuild;
    /**
     * Used without null checks by onPause, onResume, onConfigurationChanged, onDestroy and most
     * Unity-facing methods, so it must already be assigned in onCreate before any of them run.
     */
    public AdsManager iklanClass;
    public UnityPlayer mUnityPlayer;
    /**
     * Static reference assigned to this activity in onCreate and never cleared in the code shown.
     */
    public static Context currentActivity;

    /**
     * Message text handed to initBuild.showAlert by checkAppAntiBadai.
     */
    public String Antibadai = "This Game Cannot Be Played \r\n Please Update to the New version.";

    /**
     * Placement code replayed after initialization: 0 means none, 1 bottom and 2 top through
     * loadBanner with a black background, 3 bottom and 4 top through loadAdmobBanner; it is
     * written only inside the banner methods' UI-thread runnables.
     */
    public int bannerPos = 0;
    /**
     * Banner type parsed from the string passed to the banner methods and handed unchanged to
     * AdsManager, both immediately and on replay.
     */
    public int typeAdBanner = 0;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity; its
     * queue is cleared in onPause and onDestroy.
     */
    public final Handler handler = new Handler();

    /**
     * Identity hook: onCreate runs the "unity" intent extra through it and writes the result back
     * before the UnityPlayer is built, so an override here changes the player's arguments.
     */
    public String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    public HouseAdsInterstitial houseAdsInterstitial;
    public HouseAdsVideo houseAdsVideo;
    public HouseAdsDialog houseAdsDialog;
    public HouseAdsMoreGameDialog houseAdsMoreGameDialog;

    /**
     * Set by createRewardVideo so that, if the reward was requested before initialization
     * succeeded, the success listener creates it again.
     */
    public boolean isReawardCreated = false;

    /**
     * Returns early while iklanClass is null; otherwise each reward callback becomes a
     * UnitySendMessage to "InitAds", and a close sends "sukses" when the reward was earned and
     * "gagal" when it was not.
     */
    private void setRewardListener() {
        if (iklanClass == null) {
            return;
        }

        iklanClass.setRewardListener(new RewardListener() {
            @Override
            public void onRewardLoaded() {
                UnityPlayer.UnitySendMessage("InitAds", "receiveOnRewardLoaded", "RewardedLoad");
                Log.i("ttt", "on VideoAds Rewarded Loaded");

            }

            @Override
            public void onRewardSuccess() {
                Log.i("ttt", "on VideoAds Rewarded Success");
                UnityPlayer.UnitySendMessage("InitAds", "receiveOnRewardSuccess", "Rewarded Success");
            }

            @Override
            public void onRewardClosed(boolean isRewarded) {
                if (isRewarded) {
                    UnityPlayer.UnitySendMessage("InitAds", "receiveOnRewardClosed", "sukses");
                } else {
                    UnityPlayer.UnitySendMessage("InitAds", "receiveOnRewardClosed", "gagal");
                }
                Log.i("ttt", "on VideoAds Rewarded closed " + isRewarded);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it acts before the activity's own state restoration.
        SavesRestoring.restoreSaves(this);
        // requestWindowFeature must be called before any content view is set, so it is placed
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // getStringExtra returns null when the extra is absent, and that null is passed through
        // and written back unchanged.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));

        getIntent().putExtra("unity", cmdLine);

        // The activity is passed both as context and as the lifecycle listener for unload and quit
        // events.
        mUnityPlayer = new UnityPlayer(this, this);

        setContentView(R.layout.main);

        currentActivity = this;

        FrameLayout mUnityPlayerFrame = findViewById(R.id.unity_player_layout);
        // findViewById depends on setContentView having run, so these steps keep this order.
        mUnityPlayerFrame.addView(mUnityPlayer.getView());

        mUnityPlayer.requestFocus();


        // General Data Protection Regulation
        updateGDPRConsent();

        // init is started first, and the success listener below is where ad setup actually
        // happens.
        initBuild = new BuildInitializer(this);
        initBuild.init();

        iklanClass = new AdsManager(this, this);
        // For example, if showBannersADBottom("2") ran before this point, bannerPos is 1 and
        // typeAdBanner is 2, so the bottom container is shown in black, loadBanner receives 2, and
        // the top container is hidden.
        initBuild.setOnSuccessListener(() -> {
            iklanClass.init();
            iklanClass.loadAds();

            if (bannerPos == 1) {
                RelativeLayout rel_banner = findViewById(R.id.rel_banner_bottom);
                rel_banner.setVisibility(View.VISIBLE);
                rel_banner.setBackgroundColor(Color.BLACK);
                iklanClass.loadBanner(rel_banner, typeAdBanner);

                RelativeLayout rel_banner2 = findViewById(R.id.rel_banner_top);
                rel_banner2.setVisibility(View.GONE);
            }

            if (bannerPos == 2) {
                RelativeLayout rel_banner = findViewById(R.id.rel_banner_top);
                rel_banner.setVisibility(View.VISIBLE);
                rel_banner.setBackgroundColor(Color.BLACK);
                iklanClass.loadBanner(rel_banner, typeAdBanner);

                RelativeLayout rel_banner2 = findViewById(R.id.rel_banner_bottom);
                rel_banner2.setVisibility(View.GONE);
            }

            if (bannerPos == 3) {
                RelativeLayout rel_banner = findViewById(R.id.rel_banner_bottom);
                rel_banner.setVisibility(View.VISIBLE);
                iklanClass.loadAdmobBanner(rel_banner, typeAdBanner);

                RelativeLayout rel_banner2 = findViewById(R.id.rel_banner_top);
                rel_banner2.setVisibility(View.GONE);
            }

            if (bannerPos == 4) {
                RelativeLayout rel_banner = findViewById(R.id.rel_banner_top);
                rel_banner.setVisibility(View.VISIBLE);
                iklanClass.loadAdmobBanner(rel_banner, typeAdBanner);

                RelativeLayout rel_banner2 = findViewById(R.id.rel_banner_bottom);
                rel_banner2.setVisibility(View.GONE);
            }

            // Re-creates the reward and reattaches its listener when createRewardVideo was called
            // earlier.
            if (isReawardCreated) {
                iklanClass.createReward();
                setRewardListener();
            }
        });
        // Runs right after the listener is attached, without waiting for initialization; the
        // listener calls loadAds again after iklanClass.init.
        iklanClass.loadAds();

        // Created eagerly so showHouseAdsMoreGameDialog can call it without a null check.
        houseAdsMoreGameDialog = new HouseAdsMoreGameDialog(UnityPlayerActivity.this);
    }


    /**
     * On API 26 and later uses a one-shot VibrationEffect at default amplitude, and on older
     * versions the long-based vibrate; both branches do nothing when there is no vibrator service
     * or no vibrator hardware.
     */
    private void shakeItBaby(long milis) {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (v != null && v.hasVibrator()) {
                v.vibrate(VibrationEffect.createOneShot(milis, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        } else {
            if (v != null && v.hasVibrator()) {
                v.vibrate(milis);
            }
        }
    }

    /**
     * Builds the consent dialog from the publisherIds and privacyUrl string resources and makes it
     * non-cancelable, so it cannot be dismissed with back or an outside tap.
     */
    private void updateGDPRConsent() {
        GdprConsent gdprConsent = new GdprConsent(this,
                getString(R.string.publisherIds),
                getString(R.string.privacyUrl));
        gdprConsent.setCancelable(false);
        gdprConsent.show();
    }

    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent before it is forwarded to
        // the player.
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
    }

    @Override
    public void onUnityPlayerUnloaded() {
        // On unload the task is sent to the background and the activity is not finished.
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted() {
        // Quitting ends the whole process instead of finishing the activity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Starts as portrait and is only overwritten by onConfigurationChanged; nothing in this class
     * reads it.
     */
    public int orientation = Configuration.ORIENTATION_PORTRAIT;

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        mUnityPlayer.configurationChanged(configuration);
        // AdsManager receives the same configuration so its views can respond to the change.
        iklanClass.onConfigurationChanged(configuration);
        orientation = configuration.orientation;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_MULTIPLE events go straight to Unity; every other action takes the normal
        // dispatch path, which reaches onKeyDown and onKeyUp, and those also inject the event.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back opens the exit dialog and the event is still injected into Unity on the next line.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }

        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onBackPressed() {
        // show Exit Button
        Log.d("zzz", "show exit");

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                UnityPlayerActivity.this);
        // Pengaturan AlertDialog
        dialogBuilder.setIcon(R.mipmap.app_icon)
                .setTitle("Exit Game")
                .setMessage("Are you sure to want to Exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // Calls the superclass version because calling this class's
                                // onBackPressed would simply show the dialog again; the superclass
                                // performs the default back action.
                                UnityPlayerActivity.super.onBackPressed();
                            }
                        })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Only dismisses the dialog, and the game continues.
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = dialogBuilder.create();
        // Tampilkan dialog
        alertDialog.show();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the running-critical level is reported to Unity as low memory; other levels are
        // passed to the superclass alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        iklanClass.pause();

        // Drops every pending callback and message on the handler so none runs while the activity
        // is paused.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        mUnityPlayer.resume();
        iklanClass.resume();
    }

    @Override
    public void onDestroy() {
        // Unity is quit first, then ads and the initializer are released and the handler queue is
        // cleared, all before super.onDestroy.
        mUnityPlayer.quit();
        iklanClass.destroy();
        initBuild.destroy();
        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    // ================= Start Unity Code ================= //

    public void Vibrate(final String msg) {
        // The message is read as milliseconds; any parse failure, such as null or "abc", falls
        // back to 40 ms, while "250" vibrates for 250 ms.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long milis;
                try {
                    milis = Long.parseLong(msg);
                } catch (Exception e) {
                    milis = 40L;
                }

                shakeItBaby(milis);
            }
        });
    }

    public void requestDataApp() {
        runOnUiThread(new Runnable() {
            public void run() {
                // The JSON from AppData is forwarded as-is to receiveOnDataApp on "InitAds".
                String json = AppData.getData();
                UnityPlayer.UnitySendMessage("InitAds", "receiveOnDataApp", json);
            }
        });
    }

    public void showRateUsDialog() {
        runOnUiThread(new Runnable() {
            public void run() {
                Log.d("ttt", "showRateUsDialogGame");
                initBuild.showRateUs(UnityPlayerActivity.this);
            }
        });
    }

    public void showRateUsDialogGame() {
        runOnUiThread(new Runnable() {
            public void run() {
                initBuild.showRateUsGame(UnityPlayerActivity.this);
            }
        });
    }

    public void checkAppAntiBadai() {
        runOnUiThread(new Runnable() {
            public void run() {
                initBuild.showAlert(UnityPlayerActivity.this, Antibadai);
            }
        });
    }

    /**
     * A message is sent only when a reward is ready; nothing is sent when it is not, so the caller
     * hears only the positive case.
     */
    public void checkVideoRewardReady() {
        // jika sudah ready untuk dipanggil = true;
        runOnUiThread(new Runnable() {
            public void run() {
                if (iklanClass.isRewardReady()) {
                    UnityPlayer.UnitySendMessage("InitAds", "receiveOnRewardLoaded", "RewardedLoad");
                }
            }
        });
    }




    public void moreAppOnApplicationPlayStore() {
        runOnUiThread(new Runnable() {
            public void run() {
                StoreUtils.moreApps(UnityPlayerActivity.this, getString(R.string.godev_name));
            }
        });
    }


    /**
     * Repeated calls are harmless because the runnable returns as soon as houseAdsDialog exists;
     * closing the dialog reloads it so a later show finds fresh content.
     */
    public void createInterstitialsCP() {
        Log.d("tttt", "createInterstitialsCP");

        runOnUiThread(new Runnable() {
            public void run() {
                if (houseAdsDialog != null) {
                    return;
                }
                houseAdsDialog = new HouseAdsDialog(UnityPlayerActivity.this);

                houseAdsDialog.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdLoadFailed(String errorMessage) {

                    }

                    @Override
                    public void onAdShown() {

                    }

                    @Override
                    public void onAdClosed() {
                        houseAdsDialog.load();
                    }

                    @Override
                    public void onApplicationLeft() {

                    }
                });

                houseAdsDialog.load();
            }
        });
    }

    public void showInterstitialsCP() {
        Log.d("tttt", "showInterstitialsCP");
        runOnUiThread(new Runnable() {
            public void run() {
                // Does nothing when the dialog was never created or has not finished loading.
                if (houseAdsDialog != null && houseAdsDialog.isLoaded()) {
                    houseAdsDialog.show();
                }
            }
        });
    }

    /**
     * Tries to open the privacy URL in the Chrome package first and falls back to any activity
     * that handles ACTION_VIEW for the URL.
     */
    public void openPrivacyURL() {
        runOnUiThread(new Runnable() {
            public void run() {
                String url = getString(R.string.privacyUrl);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                i.setPackage("com.android.chrome");
                if (i.resolveActivity(getPackageManager()) != null) {
                    startActivity(i);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });
    }

    public void openApplicationPlayStore() {
        runOnUiThread(new Runnable() {
            public void run() {
                StoreUtils.openApp(UnityPlayerActivity.this);
            }
        });
    }


    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            public void run() {
                // The toast is skipped when the activity is finishing or the message is null.
                if (!isFinishing()) {
                    if (msg != null) {
                        Toast.makeText(UnityPlayerActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }






    // ============= Game ============= //


    public void createRewardVideo() {
        // Records the request in isReawardCreated before creating the reward, so the
        // initialization callback can repeat the setup if it fires later.
        runOnUiThread(new Runnable() {
            public void run() {
                Log.d("ttt", "crete View Reward");

                isReawardCreated = true;

                iklanClass.createReward();
                setRewardListener();
            }
        });
    }

    public void showRewardVideo() {
        runOnUiThread(new Runnable() {
            public void run() {
                Log.d("ttt", "show View Reward");
                iklanClass.showReward();
            }
        });
    }



    public void showHouseAdsMoreGameDialog() {
        runOnUiThread(new Runnable() {
            public void run() {
                // Delegates to load on the dialog created in onCreate.
                houseAdsMoreGameDialog.load();
            }
        });
    }


    public void createHouseAdsInterstitial() {
        runOnUiThread(new Runnable() {
            public void run() {
                // Each house ad is created and loaded at most once; the listener is attached after
                // load starts and reloads the ad whenever it is closed.
                if (houseAdsInterstitial == null) {
                    houseAdsInterstitial = new HouseAdsInterstitial(UnityPlayerActivity.this);
                    houseAdsInterstitial.load();

                    houseAdsInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdLoadFailed(String errorMessage) {

                        }

                        @Override
                        public void onAdShown() {

                        }

                        @Override
                        public void onAdClosed() {
                            houseAdsInterstitial.load();
                        }

                        @Override
                        public void onApplicationLeft() {

                        }
                    });
                }

                // Same create-once and reload-on-close pattern for the video house ad.
                if (houseAdsVideo == null) {
                    houseAdsVideo = new HouseAdsVideo(UnityPlayerActivity.this);
                    houseAdsVideo.load();

                    houseAdsVideo.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdLoadFailed(String errorMessage) {

                        }

                        @Override
                        public void onAdShown() {

                        }

                        @Override
                        public void onAdClosed() {
                            houseAdsVideo.load();
                        }

                        @Override
                        public void onApplicationLeft() {

                        }
                    });
                }
            }
        });
    }

    public void showHouseAdsInterstitial() {
        runOnUiThread(new Runnable() {
            public void run() {
                // video in 4 of 6 cases when loaded, otherwise interstitial

                Random rand = new Random();

                int HOUSEADS_INTERSTITIAL_RATE = 6;

                // nextInt(6) yields 0 to 5, so values 0 to 3 pick the video; for example, 4 or 5
                // falls through to the interstitial.
                int randomNum = rand.nextInt(HOUSEADS_INTERSTITIAL_RATE);

                // When the video is missing or still loading, the interstitial is tried every
                // time; if neither is loaded, nothing is shown.
                if (houseAdsVideo != null && houseAdsVideo.isLoaded()) {
                    if (randomNum < 4) {
                        houseAdsVideo.show();
                        return;
                    }
                }

                if (houseAdsInterstitial != null && houseAdsInterstitial.isLoaded()) {
                    houseAdsInterstitial.show();
                }
            }
        });
    }


    // AdMob

    public void showOnlyBannersAdmobTop(final String bannerType) {
        Log.d("tttt", "Top Banner Type" + bannerType);
        // The type is parsed on the calling thread, so a non-numeric string throws
        // NumberFormatException before any UI work or change to bannerPos; "1" gives type 1.
        typeAdBanner = Integer.valueOf(bannerType);
        runOnUiThread(new Runnable() {
            public void run() {
                // Storing code 4 lets the initialization callback replay this top AdMob placement
                // if it runs afterwards.
                bannerPos = 4;
                RelativeLayout rel_banner = findViewById(R.id.rel_banner_top);
                rel_banner.setVisibility(View.VISIBLE);
                iklanClass.loadAdmobBanner(rel_banner, typeAdBanner);

                RelativeLayout rel_banner2 = findViewById(R.id.rel_banner_bottom);
                rel_banner2.setVisibility(View.GONE);

            }
        });
    }

    public void showOnlyBannersAdmobBottom(final String bannerType) {
        Log.d("tttt", "Bottom Banner Type" + bannerType);
        typeAdBanner = Integer.valueOf(bannerType);
        runOnUiThread(new Runnable() {
            public void run() {
                // Code 3 records the bottom AdMob placement for replay.
                bannerPos = 3;
                RelativeLayout rel_banner = findViewById(R.id.rel_banner_bottom);
                rel_banner.setVisibility(View.VISIBLE);
                iklanClass.loadAdmobBanner(rel_banner, typeAdBanner);

                RelativeLayout rel_banner2 = findViewById(R.id.rel_banner_top);
                rel_banner2.setVisibility(View.GONE);

            }
        });
    }


    public void showBannersADTop(final String bannerType) {
        Log.d("tttt", "Top Banner Type" + bannerType);
        typeAdBanner = Integer.valueOf(bannerType);
        runOnUiThread(new Runnable() {
            public void run() {
                // Code 2 records the top placement for replay; unlike the replay path, no black
                // background is set here.
                bannerPos = 2;
                RelativeLayout rel_banner = findViewById(R.id.rel_banner_top);
                rel_banner.setVisibility(View.VISIBLE);
                iklanClass.loadBanner(rel_banner, typeAdBanner);

                RelativeLayout rel_banner2 = findViewById(R.id.rel_banner_bottom);
                rel_banner2.setVisibility(View.GONE);


            }
        });
    }

    public void showBannersADBottom(final String bannerType) {
        Log.d("tttt", "Bottom Banner Type" + bannerType);
        typeAdBanner = Integer.valueOf(bannerType);
        runOnUiThread(new Runnable() {
            public void run() {
                // Code 1 records the bottom placement for replay.
                bannerPos = 1;
                RelativeLayout rel_banner = findViewById(R.id.rel_banner_bottom);
                rel_banner.setVisibility(View.VISIBLE);
                iklanClass.loadBanner(rel_banner, typeAdBanner);

                RelativeLayout rel_banner2 = findViewById(R.id.rel_banner_top);
                rel_banner2.setVisibility(View.GONE);
            }
        });
    }


    public void showBannersAD() {
        Log.d("tttt", "showBannersAD");
        runOnUiThread(new Runnable() {
            public void run() {
                // Only toggles the current banner through AdsManager and leaves bannerPos and
                // typeAdBanner unchanged.
                iklanClass.showBanner();
            }
        });
    }

    public void hideBannersAD() {
        Log.d("tttt", "hideBannersAD");
        runOnUiThread(new Runnable() {
            public void run() {
                // Hides the banner without clearing bannerPos, so a later initialization callback
                // would still replay the last placement.
                iklanClass.hideBanner();
            }
        });
    }

    public void showInterstitialsAds() {
        Log.d("tttt", "showInterstitialsAD");
        runOnUiThread(new Runnable() {
            public void run() {
                // Shows nothing and reports nothing when no interstitial is ready.
                if (iklanClass.isInterstitialReady()) {
                    iklanClass.showInterstitial();
                }
            }
        });
    }


}
