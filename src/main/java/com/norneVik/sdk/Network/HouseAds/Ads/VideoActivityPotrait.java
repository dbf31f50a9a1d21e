/*
 * Plays a full-screen portrait video ad from a local file and reports its progress to a listener
 * taken from the AdManager singleton. onCreate reads the ad text, image paths, target URL and
 * flags from intent extras and fills the layout. It then calls setupVideoPlayer, which builds the
 * MediaPlayer and wires the completion, prepared and surface callbacks plus three click handlers.
 * Preparing the player starts a countdown that ends by revealing the close button, and completion
 * swaps the video for the thumbnail and sends ON_REWARD. Each click or close path opens the ad
 * target or leaves, sends ON_CLOSE and finishes, and onDestroy releases the player.
 */
package com.norneVik.sdk.Network.HouseAds.Ads;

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
import java.util.Random;

import timber.log.Timber;

import unnamed.AdManager;
import unnamed.HouseAd;
import unnamed.PackageIdParser;

public class VideoActivityPotrait extends AppCompatActivity {
    public SurfaceView videoSurface;
    public ImageView closeButton;
    public TextView countText;
    public ImageView thumbnailView;
    public Button ctaButton;

    public String adUrl, videoPath;
    public MediaPlayer mediaPlayer;
    /**
     * Receives the ON_SHOW, ON_CLICK, ON_REWARD and ON_CLOSE strings. It is null when the manager
     * held no HouseAd, so every send is guarded, and onDestroy sets it back to null.
     */
    public HouseAd eventListener;
    /**
     * Comes from Extra8. True makes the countdown last the whole video and selects the VideoReward
     * package-id tag. False gives a fixed six-second countdown and the InterstitialVideo tag.
     */
    public boolean useVideoDuration;

    public CountDownTimer countDownTimer;
    /**
     * Set in onPrepared before the timer is built from it.
     */
    public long countdownMillis;

    @Override
    public void onBackPressed() {
        // finish only schedules destruction, so onDestroy has not yet nulled the listener and
        // ON_CLOSE still reaches it.
        this.finish();

        if (this.eventListener != null) {
            this.eventListener.sendEvent("ON_CLOSE");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_video_potrait);
        // The listener is read before clear is called on the manager. An ad of another type is
        // still cleared but leaves the listener null, so no events are sent.
        if (AdManager.getInstance().hasAd()) {
            if (AdManager.getInstance().getAd() instanceof HouseAd) {
                this.eventListener = (HouseAd) AdManager.getInstance().getAd();
            }
            AdManager.getInstance().clear();
        }
        if (eventListener != null)
            this.eventListener.sendEvent("ON_SHOW");
        this.adUrl = getIntent().getStringExtra("Extra1");
        videoPath = getIntent().getStringExtra("Extra2");
        this.useVideoDuration = getIntent().getBooleanExtra("Extra8", false);
        ImageView appImage = findViewById(R.id.houseAds_app_icon);
        TextView appTitle = findViewById(R.id.houseAds_title);
        TextView appDesc = findViewById(R.id.houseAds_description);
        this.thumbnailView = findViewById(R.id.videoView_thumbnail);
        TextView reviewsAdCard = findViewById(R.id.txt_review);
        if (reviewsAdCard != null) {
            // random review count; its remainder picks the shown rating
            Random rand = new Random();
            // nextInt(10337) yields 0 to 10336, so the count runs from 5036 to 15372. For example,
            // 5037 leaves remainder 0 and shows "4.1- 5,037 Review", with %,d adding the grouping
            // separator.
            int reviewCount = rand.nextInt(10337) + 5036;
            switch (reviewCount % 3) {
                case 0:
                    reviewsAdCard.setText(String.format("4.1- %,d Review", reviewCount));
                    break;
                case 1:
                    reviewsAdCard.setText(String.format("4.2- %,d Review", reviewCount));
                    break;
                default:
                    reviewsAdCard.setText(String.format("4.3- %,d Review", reviewCount));
                    break;
            }
        }
        appDesc.setText(getIntent().getStringExtra("Extra3"));
        String iconPath = getIntent().getStringExtra("Extra4");
        appTitle.setText(getIntent().getStringExtra("Extra5"));
        String thumbnailPath = getIntent().getStringExtra("Extra7");

        // decodeFile gives null for a missing or unreadable path, and the layout's default image
        // then stays.
        Bitmap icon = BitmapFactory.decodeFile(iconPath);
        if (icon != null) {
            appImage.setImageBitmap(icon);
        }
        Bitmap thumbnail = BitmapFactory.decodeFile(thumbnailPath);
        if (thumbnail != null) {
            this.thumbnailView.setImageBitmap(thumbnail);
        }
        this.videoSurface = findViewById(R.id.surfaceView);
        this.countText = findViewById(R.id.textCount);
        this.ctaButton = findViewById(R.id.houseAds_cta);

        // The thumbnail stays hidden while the video plays, and onCompletion shows it as a
        // clickable end card.
        this.thumbnailView.setVisibility(View.GONE);
        this.closeButton = findViewById(R.id.button_close);
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (eventListener != null)
                    eventListener.sendEvent("ON_CLOSE");
                finish();
            }
        });
        // If the player cannot be created, this already calls finish, but the rest of onCreate
        // still runs before the activity goes.
        setupVideoPlayer();

        // Close stays hidden until the countdown's onFinish calls showCloseButton.
        closeButton.setVisibility(View.GONE);
        countText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Releasing frees the player's native resources, and nulling it lets surfaceDestroyed skip
        // the player if it runs afterwards.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        this.eventListener = null;
        super.onDestroy();
    }

    // when countdown is over
    public final void showCloseButton() {
        // Sets "0" explicitly because onFinish, not onTick, marks the end of the countdown.
        countText.setText("0");
        countText.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
    }

    // Keeps aspect ratio when full screen
    public final void fitVideoToScreen() {
        // Needs a player with a known video size, so it is called from surfaceCreated after
        // setDisplay.
        float videoAspect = (float) mediaPlayer.getVideoWidth() / mediaPlayer.getVideoHeight();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        float desAspect = (float) width / height;
        ViewGroup.LayoutParams params = videoSurface.getLayoutParams();
        // With a 1280x720 video (aspect 1.778) on a 1080x2340 display (aspect 0.462), the video is
        // relatively wider. Width becomes 1080 and height becomes 1080/1.778, truncated to 607. A
        // relatively narrower video fills the height instead.
        if (videoAspect > desAspect) {
            params.width = width;
            params.height = (int) (width / videoAspect);
        } else {
            params.width = (int) (height * videoAspect);
            params.height = height;
        }
        videoSurface.setLayoutParams(params);
    }

    public final void setupVideoPlayer() {
        mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(videoPath)));
        // A missing or unplayable file gives no player: the ad closes as the close button does.
        if (mediaPlayer == null) {
            if (eventListener != null)
                eventListener.sendEvent("ON_CLOSE");
            finish();
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                // Hiding the surface and showing the thumbnail turns the end of playback into a
                // clickable card. ON_REWARD is sent here whether or not the countdown has
                // finished.
                videoSurface.setVisibility(View.GONE);
                thumbnailView.setVisibility(View.VISIBLE);
                if (eventListener != null)
                    eventListener.sendEvent("ON_REWARD");
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // A duration of 15000 ms, for example, gives a 15-second countdown; otherwise the
                // countdown is 6000 ms.
                if (useVideoDuration) {
                    countdownMillis = mediaPlayer.getDuration();
                } else {
                    countdownMillis = 6000;
                }
                // Cancels any earlier timer so a repeated prepare does not leave two countdowns
                // updating the same text.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(countdownMillis, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // Integer division drops the fraction, so 5400 ms left shows 5.
                        countText.setText(String.valueOf(millisUntilFinished / 1000));
                    }

                    public void onFinish() {
                        showCloseButton();
                    }
                };
                countDownTimer.start();
            }
        });
        videoSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // The display is attached before sizing and starting. After surfaceDestroyed has
                // paused the player, a recreated surface resumes playback here because the player
                // is no longer playing.
                mediaPlayer.setDisplay(surfaceHolder);
                fitVideoToScreen();
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                Timber.e("Surface destroyed");
                if (mediaPlayer != null) {
                    try {
                        // Detaches the display before the surface goes and pauses playback,
                        // keeping the position for a later surfaceCreated. Failures are reported
                        // to analytics rather than thrown.
                        mediaPlayer.setDisplay(null);
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                    } catch (Exception e) {
                        AnalisticController.SendError(Stuff.HouseAds, e);
                    }
                }
            }
        });
        thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalisticController.SendAdsEvent("VideoClick", adUrl, Stuff.HouseAds);
                // http and https targets open a browser view. The intent is first pinned to one
                // package and, if nothing resolves it, sent to any handler. Other targets are
                // treated as app listings.
                if (adUrl.startsWith("http")) {
                    Intent theIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl));
                    theIntent.setPackage("com.android.chrome");
                    if (theIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(theIntent);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl)));
                    }
                    // finish comes before ON_CLOSE here but after it in the store branch; both
                    // orders deliver the event because destruction is deferred.
                    finish();
                    if (eventListener != null)
                        eventListener.sendEvent("ON_CLOSE");
                } else {
                    String adPackage = PackageIdParser.getPackageId(adUrl, "VideoReward");
                    if (!useVideoDuration)
                        adPackage = PackageIdParser.getPackageId(adUrl, "InterstitialVideo");
                    try {
                        // The store-scheme link is tried first. ActivityNotFoundException, thrown
                        // when no app handles that scheme, falls back to the web store page for
                        // the same package id.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + adPackage)));
                        if (eventListener != null)
                            eventListener.sendEvent("ON_CLOSE");
                        finish();
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + adPackage)));
                        finish();
                        if (eventListener != null)
                            eventListener.sendEvent("ON_CLOSE");
                    }
                }
            }
        });
        videoSurface.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Repeats the thumbnail handler's logic, so a tap during playback also leaves the
                // ad; the three handlers must be kept in step by hand.
                AnalisticController.SendAdsEvent("VideoClick", adUrl, Stuff.HouseAds);
                if (adUrl.startsWith("http")) {
                    Intent theIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl));
                    theIntent.setPackage("com.android.chrome");
                    if (theIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(theIntent);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl)));
                    }
                    finish();
                    if (eventListener != null)
                        eventListener.sendEvent("ON_CLOSE");
                } else {
                    String adPackage = PackageIdParser.getPackageId(adUrl, "VideoReward");
                    if (!useVideoDuration)
                        adPackage = PackageIdParser.getPackageId(adUrl, "InterstitialVideo");
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + adPackage)));
                        if (eventListener != null)
                            eventListener.sendEvent("ON_CLOSE");
                        finish();
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + adPackage)));
                        finish();
                        if (eventListener != null)
                            eventListener.sendEvent("ON_CLOSE");
                    }
                }
            }
        });
        ctaButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the CTA sends ON_CLICK, while the video and thumbnail taps log VideoClick
                // to analytics instead.
                if (eventListener != null)
                    eventListener.sendEvent("ON_CLICK");
                if (adUrl.startsWith("http")) {
                    Intent theIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl));
                    theIntent.setPackage("com.android.chrome");
                    if (theIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(theIntent);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl)));
                    }
                    finish();
                    if (eventListener != null)
                        eventListener.sendEvent("ON_CLOSE");
                } else {
                    String adPackage = PackageIdParser.getPackageId(adUrl, "VideoReward");
                    if (!useVideoDuration)
                        adPackage = PackageIdParser.getPackageId(adUrl, "InterstitialVideo");
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + adPackage)));
                        if (eventListener != null) {
                            eventListener.sendEvent("ON_CLOSE");
                        }
                        finish();
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + adPackage)));
                        finish();
                        if (eventListener != null) {
                            eventListener.sendEvent("ON_CLOSE");
                        }
                    }
                }
            }
        });
    }
}
