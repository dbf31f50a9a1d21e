/*
 * Plays a portrait video ad from a local file, with an app icon, title, description and a
 * call-to-action button, and reports its events to the current HouseAd taken from AdManager.
 * onCreate fills the views from intent extras and then calls setUpPlayer, which creates the
 * MediaPlayer and wires its listeners. Once the player is prepared, a countdown runs and its end
 * reveals the close button. The surface callback attaches the player and starts playback, and
 * completion swaps the video for its thumbnail and sends ON_REWARD. Taps on the video, thumbnail
 * or button open clickUrl in a browser or store listing and finish the activity, and onDestroy
 * releases the player.
 */
package com.norneVik.house.ads.HouseAds;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norneVik.house.R;
import com.norneVik.house.ads.Analistic.AnalisticController;
import com.norneVik.house.ads.Analistic.Stuff;

import java.io.File;

import timber.log.Timber;

import unnamed.AdManager;
import unnamed.PackageIdParser;
import unnamed.HouseAd;

public class VideoActivityPotrait extends AppCompatActivity {

    /**
     * clickUrl comes from "Extra1": a value starting with "http" is opened as a web page, and any
     * other value is turned into a store package id. videoPath comes from "Extra2" and is read as
     * a local file path.
     */
    private String clickUrl, videoPath;
    private MediaPlayer mediaPlayer;
    private SurfaceView surfaceView;
    private ImageView thumbnailView;
    /**
     * Read from "Extra8" with a default of false; it picks the countdown length and the tag passed
     * to PackageIdParser.
     */
    private boolean rewardVideo;
    private TextView countText;
    /**
     * Kept in a field so that a repeated onPrepared cancels the running countdown before it starts
     * a new one.
     */
    private CountDownTimer countDownTimer;
    private long durationMillis;
    private ImageView closeButton;
    private Button ctaButton;
    /**
     * Set only when AdManager's current ad is a HouseAd, so every event send checks for null;
     * onDestroy clears it.
     */
    private HouseAd adCallback;

    /**
     * Finishes without calling super, then reports ON_CLOSE.
     */
    @Override
    public void onBackPressed() {
        finish();
        if (adCallback != null)
            adCallback.onEvent("ON_CLOSE");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_video_potrait);
        // Only when AdManager reports an available ad is the current ad captured and showAd
        // called; otherwise adCallback stays null and no events are sent.
        if(AdManager.getInstance().isAvailable()){
            if (AdManager.getInstance().getCurrent() instanceof HouseAd)
                adCallback = (HouseAd) AdManager.getInstance().getCurrent();
            AdManager.getInstance().showAd();
        }
        if (adCallback != null)
            adCallback.onEvent("ON_SHOW");
        clickUrl = getIntent().getStringExtra("Extra1");
        videoPath = getIntent().getStringExtra("Extra2");
        rewardVideo = getIntent().getBooleanExtra("Extra8",false);
        ctaButton=findViewById(R.id.houseAds_cta);
        ImageView appIconView = findViewById(R.id.houseAds_app_icon);
        TextView titleView = findViewById(R.id.houseAds_title);
        TextView descriptionView = findViewById(R.id.houseAds_description);
        thumbnailView = findViewById(R.id.videoView_thumbnail);
        // The extras map to views as follows: "Extra3" is the description text, "Extra5" the
        // title, and "Extra4" and "Extra7" are image file paths for the icon and the thumbnail.
        descriptionView.setText(getIntent().getStringExtra("Extra3"));
        String appIconPath = getIntent().getStringExtra("Extra4");
        titleView.setText(getIntent().getStringExtra("Extra5"));
        String thumbnailPath = getIntent().getStringExtra("Extra7");
        // decodeFile returns null when the file can't be decoded, and then the view keeps whatever
        // image the layout gives it.
        Bitmap appBitmap = BitmapFactory.decodeFile(appIconPath);
        if (appBitmap != null)
            appIconView.setImageBitmap(appBitmap);
        Bitmap thumbBitmap = BitmapFactory.decodeFile(thumbnailPath);
        if (thumbBitmap != null)
            thumbnailView.setImageBitmap(thumbBitmap);

        surfaceView = findViewById(R.id.surfaceView);
        countText = findViewById(R.id.textCount);
        // The thumbnail stays hidden during playback and is shown again by the completion
        // listener.
        thumbnailView.setVisibility(View.GONE);
        closeButton = findViewById(R.id.button_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adCallback != null)
                    adCallback.onEvent("ON_CLOSE");
                finish();
            }
        });

        setUpPlayer();
        // The close button stays hidden until the countdown's onFinish calls showCloseButton, and
        // until then the count text is what the user sees.
        closeButton.setVisibility(View.GONE);
        countText.setVisibility(View.VISIBLE);
    }
    @Override
    public void onDestroy() {
        // Nulling the player after release makes the null check in surfaceDestroyed skip it if
        // that callback fires later.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        adCallback = null;
        super.onDestroy();
    }

    /**
     * Called only from the countdown's onFinish; it sets the count to "0" and then swaps the count
     * text for the close button.
     */
    private void showCloseButton() {
        countText.setText("0");
        countText.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
    }

    // Fits the surface to the screen while keeping the video's aspect ratio
    private void resizeSurface() {
        // Example: for a 1080x1920 video the ratio is 0.5625, and on a 1080x2340 screen the ratio
        // is about 0.46. The video ratio is larger, so the width is 1080 and the height is 1080 /
        // 0.5625 = 1920. For a 720x1440 video (ratio 0.5) on a 1440x2560 screen (ratio 0.5625),
        // the height is 2560 and the width is 2560 * 0.5 = 1280.
        float videoRatio = (float) mediaPlayer.getVideoWidth() / mediaPlayer.getVideoHeight();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        float screenRatio = (float) screenWidth / screenHeight;

        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();

        if (videoRatio > screenRatio) {
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (screenWidth / videoRatio);
        } else {
            layoutParams.width = (int) (screenHeight * videoRatio);
            layoutParams.height = screenHeight;
        }

        surfaceView.setLayoutParams(layoutParams);
    }

    private void setUpPlayer() {
        // MediaPlayer.create returns an already prepared player, or null if it can't be created;
        // this is why resizeSurface can read the video size.
        mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(videoPath)));
        // A missing or unplayable file gives no player: the ad closes as the close button does.
        if (mediaPlayer == null) {
            if (adCallback != null)
                adCallback.onEvent("ON_CLOSE");
            finish();
            return;
        }
        // Completion hides the surface and shows the clickable thumbnail. It sends ON_REWARD
        // whatever the value of rewardVideo.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                surfaceView.setVisibility(View.GONE);
                thumbnailView.setVisibility(View.VISIBLE);
                if (adCallback != null)
                    adCallback.onEvent("ON_REWARD");
            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Rewarded videos must be watched to the end; others can be closed after 6 seconds
                if (rewardVideo)
                    durationMillis = mediaPlayer.getDuration();
                else
                    durationMillis = 1000 * 6;
                if (countDownTimer != null)
                    countDownTimer.cancel();
                // With a one-second interval, each tick shows the remaining milliseconds divided
                // by 1000, and integer division truncates, so 5400 ms left shows "5".
                countDownTimer = new CountDownTimer(durationMillis, 1000) {
                    public void onTick(long millisUntilFinished) {
                        countText.setText(String.valueOf(millisUntilFinished / 1000L));
                    }

                    public void onFinish() {
                        showCloseButton();
                    }
                };
                countDownTimer.start();
            }
        });

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The display must be attached before playback can render. The isPlaying check
                // lets a re-created surface resume a paused player instead of starting it a second
                // time.
                mediaPlayer.setDisplay(holder);
                resizeSurface();
                if (!mediaPlayer.isPlaying())
                    mediaPlayer.start();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // When the surface goes away, the player is detached and paused. Any exception
                // from a player in a bad state is sent to AnalisticController instead of being
                // thrown.
                Timber.e("Surface destroyed");
                if (mediaPlayer != null) {
                    try {
                        mediaPlayer.setDisplay(null);
                        if (mediaPlayer.isPlaying())
                            mediaPlayer.pause();
                    } catch (Exception e) {
                        AnalisticController.SendError(Stuff.HouseAds, e);
                    }
                }
            }
        });

        thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A thumbnail tap sends no ON_CLICK. An http URL opens in a browser, and any other
                // value is parsed into a package id whose tag depends on rewardVideo.
                if (clickUrl.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));

                    // Pinning one browser package means resolveActivity returns null when that
                    // browser is absent. In that case a plain ACTION_VIEW intent lets the system
                    // choose a handler.
                    intent.setPackage("com.android.chrome");
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)));
                    finish();
                    if (adCallback != null)
                        adCallback.onEvent("ON_CLOSE");
                } else {
                    String packageId = PackageIdParser.getPackageId(clickUrl, "VideoReward");
                    if (!rewardVideo)
                        packageId = PackageIdParser.getPackageId(clickUrl, "InterstitialVideo");
                    try {
                        // The store app is tried first through the market scheme. If no app
                        // handles it, ActivityNotFoundException falls through to the store's web
                        // page with the same package id.
                        startActivity(
                                new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + packageId)
                                )
                        );
                        if (adCallback != null)
                            adCallback.onEvent("ON_CLOSE");
                        finish();
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(
                                new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + packageId)
                                )
                        );
                        finish();
                        if (adCallback != null)
                            adCallback.onEvent("ON_CLOSE");
                    }
                }
            }
        });

        // A tap on the video follows the same routing as a thumbnail tap: a browser for http URLs,
        // otherwise a parsed package id opened in the store app or its web page, and no ON_CLICK.
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickUrl.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));

                    intent.setPackage("com.android.chrome");
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)));
                    finish();
                    if (adCallback != null)
                        adCallback.onEvent("ON_CLOSE");
                } else {
                    String packageId = PackageIdParser.getPackageId(clickUrl, "VideoReward");
                    if (!rewardVideo)
                        packageId = PackageIdParser.getPackageId(clickUrl, "InterstitialVideo");
                    try {
                        startActivity(
                                new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + packageId)
                                )
                        );
                        if (adCallback != null)
                            adCallback.onEvent("ON_CLOSE");
                        finish();
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(
                                new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + packageId)
                                )
                        );
                        finish();
                        if (adCallback != null)
                            adCallback.onEvent("ON_CLOSE");
                    }
                }
            }
        });

        ctaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the call-to-action button reports ON_CLICK, and it does so before routing.
                // Unlike the video and thumbnail taps, a non-http clickUrl is put into the store
                // URL as is, without PackageIdParser.
                if (adCallback != null)
                    adCallback.onEvent("ON_CLICK");
                if (clickUrl.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));

                    intent.setPackage("com.android.chrome");
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)));
                    finish();
                    if (adCallback != null)
                        adCallback.onEvent("ON_CLOSE");
                } else {
                    try {
                        startActivity(
                                new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + clickUrl)
                                )
                        );
                        if (adCallback != null)
                            adCallback.onEvent("ON_CLOSE");
                        finish();
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(
                                new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id=" + clickUrl)
                                )
                        );
                        finish();
                        if (adCallback != null)
                            adCallback.onEvent("ON_CLOSE");
                    }
                }
            }
        });

    }

}
