/*
 * Plays a full-screen house video ad in landscape, with the app's title, description, icon and a
 * call-to-action button beside it. onCreate takes the pending ad object from the HouseAdManager
 * singleton and reads the ad's details from intent extras, fills the views, and then calls
 * setUpVideoPlayer. setUpVideoPlayer builds the player and wires the surface, the countdown and
 * the click handlers. The close button stays hidden until the countdown ends, but the back key
 * works at any time. Clicks on the video, the thumbnail or the button open the ad target and
 * finish the activity, reporting events such as ON_SHOW, ON_CLICK, ON_REWARD and ON_CLOSE to the
 * ad object when there is one.
 */
package com.norneVik.sdk.Network.HouseAds.Ads;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norneVik.house.R;
import com.norneVik.house.ads.Analistic.AnalisticController;
import com.norneVik.house.ads.Analistic.Stuff;

import java.io.File;
import java.util.Random;

import timber.log.Timber;

import unnamed.HouseAd;
import unnamed.HouseAdManager;
import unnamed.PackageIdParser;

public class VideoActivityLandscape extends AppCompatActivity {

    private SurfaceView videoSurface;
    private TextView countText;
    private MediaPlayer mediaPlayer;
    private Button ctaButton;

    /**
     * Click target. A value starting with "http" is opened as a web page; any other value is
     * passed to PackageIdParser to get a store package id.
     */
    private String adUrl;
    /**
     * Local file path of the video, opened through File, so it must name a file on the device
     * rather than a remote address.
     */
    private String videoPath;

    /**
     * Sets the countdown length (whole video or six seconds) and which parameter key is read from
     * adUrl on a store click.
     */
    private boolean isRewarded;

    private ImageView thumbnailView;

    /**
     * Receives the track events. It stays null when the manager held no ad or held one of another
     * type, so every track call checks for null first.
     */
    private HouseAd adCallback;
    private ImageView closeButton;
    /**
     * Kept in a field so that a repeated onPrepared call can cancel the earlier timer before it
     * starts a new one.
     */
    private CountDownTimer countDownTimer;
    private long remainingMillis;

    /**
     * Back closes the ad at any moment, even while the close button is still hidden, and does not
     * call super. The close event is reported after finish is requested.
     */
    @Override
    public void onBackPressed() {
        finish();
        if (adCallback != null)
            adCallback.track("ON_CLOSE");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_video_landscape);

        // The ad is read from the singleton and then cleared, so each handed-over ad is used by
        // one launch. A stored ad that is not a HouseAd is cleared without being kept.
        if (HouseAdManager.getInstance().hasAd()) {
            if (HouseAdManager.getInstance().getAd() instanceof HouseAd)
                adCallback = HouseAdManager.getInstance().getAd();
            HouseAdManager.getInstance().clearAd();
        }

        if (adCallback != null)
            adCallback.track("ON_SHOW");

        // Extras are keyed by number: 1 is the target, 2 the video path, 3 the description, 4 the
        // icon file path, 5 the title, 7 the thumbnail file path and 8 the rewarded flag. Key 6 is
        // not read here.
        adUrl = getIntent().getStringExtra("Extra1");
        videoPath = getIntent().getStringExtra("Extra2");

        String description = getIntent().getStringExtra("Extra3");
        String iconUrl = getIntent().getStringExtra("Extra4");
        String title = getIntent().getStringExtra("Extra5");
        String videoThumbnail = getIntent().getStringExtra("Extra7");
        isRewarded = getIntent().getBooleanExtra("Extra8", false);

        ctaButton = findViewById(R.id.houseAds_cta);
        ImageView iconImageView = findViewById(R.id.houseAds_app_icon);
        TextView titleTextView = findViewById(R.id.houseAds_title);
        TextView descriptionTextView = findViewById(R.id.houseAds_description);
        thumbnailView = findViewById(R.id.videoView_thumbnail);
        TextView txtReview = findViewById(R.id.txt_review);

        // Shows a random review count with a rating picked from it
        if (txtReview != null) {
            // nextInt(10337) gives 0 to 10336, so the count ranges from 5036 to 15372. For
            // example, 6000 gives 6000 % 3 == 0 and the text "4.1- 6,000 Review", where %,d adds
            // the default locale's grouping separator.
            int rnd = new Random().nextInt(10337) + 5036;
            switch (rnd % 3) {
                case 0:
                    txtReview.setText(String.format("4.1- %,d Review", rnd));
                    break;
                case 1:
                    txtReview.setText(String.format("4.2- %,d Review", rnd));
                    break;

                case 2:
                    txtReview.setText(String.format("4.3- %,d Review", rnd));
                    break;
            }
        }

        descriptionTextView.setText(description);
        titleTextView.setText(title);

        // Both images are decoded from file paths. decodeFile returns null for a missing or
        // unreadable file, and the view then keeps its layout image.
        Bitmap bm = BitmapFactory.decodeFile(iconUrl);
        if (bm != null)
            iconImageView.setImageBitmap(bm);

        Bitmap bitmap = BitmapFactory.decodeFile(videoThumbnail);
        if (bitmap != null)
            thumbnailView.setImageBitmap(bitmap);

        videoSurface = findViewById(R.id.surfaceView);
        countText = findViewById(R.id.textCount);
        // The thumbnail stays hidden while the video plays and is shown only after playback
        // completes.
        thumbnailView.setVisibility(View.GONE);
        closeButton = findViewById(R.id.button_close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adCallback != null)
                    adCallback.track("ON_CLOSE");
                finish();
            }
        });

        setUpVideoPlayer();
        // Close stays hidden and the count visible until the countdown's onFinish swaps them.
        closeButton.setVisibility(View.GONE);
        countText.setVisibility(View.VISIBLE);
    }

    private void setUpVideoPlayer() {
        // The file at videoPath is played directly. A missing or unplayable file gives no player:
        // the ad then closes as the close button does.
        mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(videoPath)));
        if (mediaPlayer == null) {
            if (adCallback != null)
                adCallback.track("ON_CLOSE");
            finish();
            return;
        }

        // On completion the surface is replaced by the thumbnail, which is also clickable, and
        // ON_REWARD is reported whether or not isRewarded is set.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();

                videoSurface.setVisibility(View.GONE);
                thumbnailView.setVisibility(View.VISIBLE);

                if (adCallback != null)
                    adCallback.track("ON_REWARD");
            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Rewarded ads count down the whole video duration before close appears; other ads
                // count down a fixed 6000 ms.
                if (isRewarded)
                    remainingMillis = mediaPlayer.getDuration();
                else
                    remainingMillis = 6000;

                if (countDownTimer != null)
                    countDownTimer.cancel();

                // Ticks every 1000 ms and shows the whole seconds left by integer division, so
                // 5500 ms remaining shows "5".
                countDownTimer = new CountDownTimer(remainingMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        countText.setText(String.valueOf((millisUntilFinished / 1000)));
                    }

                    @Override
                    public void onFinish() {
                        // The final "0" is written before the count is hidden and the close button
                        // is shown.
                        countText.setText("0");
                        countText.setVisibility(View.GONE);
                        closeButton.setVisibility(View.VISIBLE);

                    }
                }.start();
            }
        });

        // Playback starts only once the surface exists, because the player needs a display holder.
        // Start is skipped if the player is already playing, and on a paused player it resumes
        // from the current position, so a re-created surface continues the video.
        videoSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mediaPlayer.setDisplay(holder);

                fitVideoToScreen();

                if (!mediaPlayer.isPlaying())
                    mediaPlayer.start();
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // When the surface goes away, the player is detached and paused. An exception from
                // the player at this point is reported to analytics rather than thrown.
                Timber.e("Surface destroyed");

                if (mediaPlayer != null) {
                    try {
                        mediaPlayer.setDisplay(null);

                        if (mediaPlayer.isPlaying())
                            mediaPlayer.pause();
                    } catch (Exception exc) {
                        AnalisticController.SendError(Stuff.HouseAds, exc);
                    }
                }
            }
        });

        thumbnailView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Video-area clicks log a "VideoClick" analytics event but do not report ON_CLICK
                // to the ad object, unlike the call-to-action button.
                AnalisticController.SendAdsEvent("VideoClick", adUrl, Stuff.HouseAds);

                if(adUrl.startsWith("http"))
                {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl));
                    // The named browser package is tried first. If no activity resolves for it,
                    // the same URL is opened again with no package so that any handler can take
                    // it.
                    browserIntent.setPackage("com.android.chrome");
                    if (browserIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(browserIntent);
                    } else {
                        browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl));
                        startActivity(browserIntent);
                    }

                    finish();

                    if (adCallback != null)
                        adCallback.track("ON_CLOSE");
                }
                else {
                    // For non-web targets, the package id is read under the "VideoReward" key and
                    // replaced by the "InterstitialVideo" key for non-rewarded ads.
                    String returnedParam = PackageIdParser.getParam(adUrl, "VideoReward");

                    if (!isRewarded)
                        returnedParam = PackageIdParser.getParam(adUrl, "InterstitialVideo");

                    try {
                        // A market URI is tried first. When no store app handles it,
                        // ActivityNotFoundException leads to the store's web details page for the
                        // same id.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + returnedParam)));
                        if (adCallback != null)
                            adCallback.track("ON_CLOSE");
                        finish();
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + returnedParam)));
                        finish();
                        if (adCallback != null)
                            adCallback.track("ON_CLOSE");
                    }
                }
            }
        });

        // Handles clicks during playback the same way as the thumbnail click.
        videoSurface.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalisticController.SendAdsEvent("VideoClick", adUrl, Stuff.HouseAds);

                if(adUrl.startsWith("http"))
                {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl));
                    browserIntent.setPackage("com.android.chrome");
                    if (browserIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(browserIntent);
                    } else {
                        browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl));
                        startActivity(browserIntent);
                    }

                    finish();

                    if (adCallback != null)
                        adCallback.track("ON_CLOSE");
                }
                else {
                    String returnedParam = PackageIdParser.getParam(adUrl, "VideoReward");

                    if (!isRewarded)
                        returnedParam = PackageIdParser.getParam(adUrl, "InterstitialVideo");

                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + returnedParam)));
                        if (adCallback != null)
                            adCallback.track("ON_CLOSE");
                        finish();
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + returnedParam)));
                        finish();
                        if (adCallback != null)
                            adCallback.track("ON_CLOSE");
                    }
                }
            }
        });

        ctaButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the button reports ON_CLICK. It does so before opening the target, then
                // reports ON_CLOSE as the activity finishes.
                if (adCallback != null)
                    adCallback.track("ON_CLICK");

                if(adUrl.startsWith("http"))
                {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl));
                    browserIntent.setPackage("com.android.chrome");
                    if (browserIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(browserIntent);
                    } else {
                        browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl));
                        startActivity(browserIntent);
                    }

                    finish();

                    if (adCallback != null)
                        adCallback.track("ON_CLOSE");
                }
                else {
                    String returnedParam = PackageIdParser.getParam(adUrl, "VideoReward");

                    if (!isRewarded)
                        returnedParam = PackageIdParser.getParam(adUrl, "InterstitialVideo");

                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + returnedParam)));
                        if (adCallback != null)
                            adCallback.track("ON_CLOSE");
                        finish();
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + returnedParam)));
                        finish();
                        if (adCallback != null)
                            adCallback.track("ON_CLOSE");
                    }
                }
            }
        });
    }

    /**
     * Sizes the surface to the largest box with the video's aspect ratio that fits the display.
     * For example, a 1920x1080 video (ratio about 1.78) on a 2400x1080 display (ratio about 2.22)
     * takes the else branch and gives 1920x1080, leaving bars at the sides. A video wider than the
     * display fills the width instead.
     */
    private void fitVideoToScreen() {
        int width;
        int height;

        float videoRatio = mediaPlayer.getVideoWidth()
                / (float) mediaPlayer.getVideoHeight();

        // Uses the full default display size, not the view's measured size.
        width = getWindowManager().getDefaultDisplay().getWidth();
        height = getWindowManager().getDefaultDisplay().getHeight();


        float screenRatio = width / (float) height;

        android.view.ViewGroup.LayoutParams lp = videoSurface.getLayoutParams();
        if(videoRatio > screenRatio)
        {
            lp.width = width;
            lp.height = (int) (width / videoRatio);
        }
        else
        {
            lp.width = (int) (videoRatio * height);
            lp.height = height;
        }

        videoSurface.setLayoutParams(lp);
    }

    @Override
    protected void onDestroy() {
        // The player is released and set to null so that later callbacks that check for null skip
        // it. The ad object is dropped so that no events are sent after teardown.
        if (mediaPlayer != null)
        {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        adCallback = null;
        super.onDestroy();
    }
}
