/*
 * Hosts a Unity player view full-screen and wires it to an ad manager, a server-data loader and a
 * rating prompt. onCreate builds the player, runs the consent check, starts the server request and
 * makes a first IklanClass. A successful load swaps in a fresh IklanClass, and all later calls
 * read the field, so they reach that instance. The public methods each hop onto the UI thread
 * before touching iklanClass or the banner layouts. Reward and rating results go back to the Unity
 * object "InitAds" through UnitySendMessage, while lifecycle, input, memory and configuration
 * events are forwarded to the player.
 */
package com.veltanix.DropStackBallFall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ralberex.adsmanager.ads.HouseAds.HouseAdsInterstitial;
import com.ralberex.adsmanager.ads.IklanClass;
import com.ralberex.adsmanager.ads.InitBuild;
import com.ralberex.adsmanager.ads.InitConsents;
import com.ralberex.adsmanager.ads.listener.IklanClassRewardListener;
import com.ralberex.adsmanager.ads.listener.UtilsListener;
import com.unity3d.player.UnityPlayer;

import timber.log.Timber;

public class UnityPlayerActivity extends Activity {
	protected UnityPlayer mUnityPlayer;
	/**
	 * Static reference set to this in onCreate, so it holds the most recently created instance.
	 */
	public static Context currentActivity;
	/**
	 * Message handed to initBuild.checkAppAntiBadai.
	 */
	String Antibadai = "This Game Cannot Be Played \r\n Please Update to the New version.";
	private IklanClass iklanClass;
	private IklanClassRewardListener rewardListener;
	private InitBuild initBuild;
	private HouseAdsInterstitial houseAdsInterstitial;
	/**
	 * Set only by the two show-banner methods, on the UI thread; hideBannersAD leaves it
	 * unchanged.
	 */
	private int bannerPos = 0;
	/**
	 * Parsed from the string the show-banner methods receive and passed on to createBannerUnitAds.
	 */
	private int typeAdBanner = 0;

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity;
	 * onPause and onDestroy drop anything pending on it.
	 */
	private final Handler handler = new Handler();

	// Setup activity layout
	@Override protected void onCreate (Bundle savedInstanceState)
	{

		// A window feature must be requested before content is added, or Android throws, so this
		// precedes setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		mUnityPlayer = new UnityPlayer(this);
		mUnityPlayer.requestFocus();
		setContentView(R.layout.main);
		currentActivity = this;
		FrameLayout layout = findViewById(R.id.unity_player_layout);
		// The player's view goes into the layout's frame, leaving the banner containers as
		// separate views in the same layout.
		layout.addView(mUnityPlayer.getView());

		// Consent is checked before any ad object is built.
		updateGDPRConsent();
		initBuild = new InitBuild(this);
		initBuild.loadRequestDataServer();
		// On success a new IklanClass, with the same reward listener, replaces the field, so later
		// calls reach that instance. The last requested banner is rebuilt: bannerPos 1 is bottom,
		// 2 is top, 0 shows none.
		initBuild.setmOnSuksesLoadData(new InitBuild.onSuksesLoadData() {
			@Override
			public void onSukses() {
				iklanClass = new IklanClass(UnityPlayerActivity.this);
				iklanClass.setIklanClassRewardListener(rewardListener);
				iklanClass.createInterstitialUnitAds();
				if (bannerPos == 1) {
					RelativeLayout bannerBottom = findViewById(R.id.rel_banner_bottom);
					bannerBottom.setVisibility(View.VISIBLE);
					iklanClass.createBannerUnitAds(bannerBottom, typeAdBanner);
					RelativeLayout bannerTop = findViewById(R.id.rel_banner_top);
					bannerTop.setVisibility(View.GONE);
				}if (bannerPos == 2) {
					RelativeLayout bannerTop = findViewById(R.id.rel_banner_top);
					bannerTop.setVisibility(View.VISIBLE);
					iklanClass.createBannerUnitAds(bannerTop, typeAdBanner);
					RelativeLayout bannerBottom = findViewById(R.id.rel_banner_bottom);
					bannerBottom.setVisibility(View.GONE);
				}
			}
		});
		// This first instance serves until onSukses replaces it; the assignment inside the call
		// also stores the listener in rewardListener for that replacement to reuse.
		iklanClass = new IklanClass(this);
		iklanClass.setIklanClassRewardListener(rewardListener = new IklanClassRewardListener() {
			@Override
			public void onRewardSuccess() {
				Timber.i("on VideoAds Rewarded Success");
				// UnitySendMessage takes the target object, the method to invoke on it, and a
				// string argument.
				UnityPlayer.UnitySendMessage("InitAds", "receiveOnRewardSuccess", "Rewarded Success");
			}

			@Override
			public void onRewardLoaded() {
				Timber.i("on VideoAds Rewarded Loaded");
				UnityPlayer.UnitySendMessage("InitAds", "receiveOnRewardLoaded", "RewardedLoad");
			}

			@Override
			public void onRewardClosed(boolean isRewarded) {
				Timber.i("on VideoAds Rewarded closed "+isRewarded);
				// The close result becomes the message string, for example true gives "sukses" and
				// false gives "gagal", both sent to receiveOnRewardClosed.
				if (isRewarded) {
					UnityPlayer.UnitySendMessage("InitAds", "receiveOnRewardClosed", "sukses");
				}else {
					UnityPlayer.UnitySendMessage("InitAds", "receiveOnRewardClosed", "gagal");
				}
			}
		});
		iklanClass.createInterstitialUnitAds();
		// A rating success sends RatingStatusOff with "1"; a rating load sends RatingStatusOn with
		// "0".
		initBuild.setRatingListener(new UtilsListener() {
			@Override
			public void onRateSuccess() {
				UnityPlayer.UnitySendMessage("InitAds", "RatingStatusOff", "1");
			}

			@Override
			public void onRateLoaded() {
				UnityPlayer.UnitySendMessage("InitAds", "RatingStatusOn", "0");
			}
		});
	}



	public void showRateUsDialog(){

		// runOnUiThread runs the task at once when already on the UI thread and posts it
		// otherwise, so these methods can be called from any thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initBuild.showRateUsDialog(UnityPlayerActivity.this);
			}
		});

	}

	public void checkAppAntiBadai(){

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initBuild.checkAppAntiBadai(UnityPlayerActivity.this,Antibadai);
			}
		});

	}

	private void updateGDPRConsent() {
		InitConsents initConsents = new InitConsents(this, getString(R.string.publisherIds), getString(R.string.privacyUrl));
		// The flag is passed as false before checkForConsent runs, so the check uses it.
		initConsents.setForUnderAdge13(false);
		initConsents.checkForConsent();
	}

	public void createRewardVideo(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("ttt", "crete View Reward");
				// Results of the load come back through rewardListener.
				iklanClass.createVideoAdsRewrd();
			}
		});
	}

	public void showRewardVideo(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("ttt", "show View Reward");
				iklanClass.showRewardVideo();
			}
		});
	}

	public void showBannersADBottom(String bannerType){
		Log.d("tttt","Bottom Banner Type"+bannerType);
		// Parsing happens on the calling thread before the hop, so a non-numeric string throws
		// NumberFormatException before any layout changes; "2" gives 2.
		typeAdBanner = Integer.valueOf(bannerType);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Recording the position first lets a later onSukses rebuild the banner at the
				// bottom.
				bannerPos = 1;
				RelativeLayout rlBannerBottom = findViewById(R.id.rel_banner_bottom);
				rlBannerBottom.setVisibility(View.VISIBLE);
				iklanClass.createBannerUnitAds(rlBannerBottom, typeAdBanner);

				RelativeLayout rlBannerTop = findViewById(R.id.rel_banner_top);
				// Hiding the other container keeps only one banner area visible.
				rlBannerTop.setVisibility(View.GONE);
			}
		});
		
	}

	public void showBannersADTop(String bannerType){
		Log.d("tttt","Top Banner Type"+bannerType);
		// Parsed as in showBannersADBottom.
		typeAdBanner = Integer.valueOf(bannerType);

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Value 2 makes a later onSukses rebuild the banner at the top.
				bannerPos = 2;
				RelativeLayout rlBannerTop = findViewById(R.id.rel_banner_top);
				rlBannerTop.setVisibility(View.VISIBLE);
				iklanClass.createBannerUnitAds(rlBannerTop, typeAdBanner);

				RelativeLayout rlBannerBottom = findViewById(R.id.rel_banner_bottom);
				rlBannerBottom.setVisibility(View.GONE);
			}
		});
	}

	public void ShowInterstitialsCPMini(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				iklanClass.showHouseAdsMini();
			}
		});
	}
	public void ShowInterstitialsCP(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				iklanClass.showHouseAds();
			}
		});
	}
	public void LoadInterstitialsCP(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				iklanClass.loadHouseAds();
			}
		});
	}

	public void hideBannersAD(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				iklanClass.hideBanner();
			}
		});
		
	}

	public void showBannersAD(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				iklanClass.showBanner();
			}
		});
		
	}

	public void showInterstitialsAD(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// When no interstitial is ready, nothing is shown and nothing is reported back.
				if (iklanClass.interstitialIsReady()) {
					iklanClass.showInterstitial();
				}
			}
		});
	}


	// Keep the latest intent available through getIntent()
	@Override protected void onNewIntent(Intent intent)
	{
		setIntent(intent);
	}

	// Quit Unity
	@Override protected void onDestroy ()
	{
		// Unity is shut down first, then the ad manager, then pending handler work, and the
		// framework's onDestroy runs last.
		mUnityPlayer.quit();
		iklanClass.onDestroy();
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	// Pause Unity
	@Override protected void onPause()
	{
		super.onPause();
		// The framework's onPause runs before the player and the ads are paused, and pending
		// handler work is dropped.
		mUnityPlayer.pause();
		iklanClass.onPause();
		handler.removeCallbacksAndMessages(null);
	}

	// Resume Unity
	@Override protected void onResume()
	{
		super.onResume();
		// Mirrors onPause: the framework first, then the player, then the ads.
		mUnityPlayer.resume();
		iklanClass.onResume();
	}

	// Start Unity
	@Override protected void onStart()
	{
		super.onStart();
		mUnityPlayer.start();
	}

	// Stop Unity
	@Override protected void onStop()
	{
		super.onStop();
		mUnityPlayer.stop();
	}

	// Pass multiple-key events straight to Unity
	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only ACTION_MULTIPLE events are injected here; other key actions take the normal path
		// into onKeyDown and onKeyUp.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Below API 9 the event is reported as unhandled.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			return mUnityPlayer.injectEvent(event);
		return false;
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			return mUnityPlayer.injectEvent(event);
		else
			return false;
	}

	@Override public boolean onTouchEvent(MotionEvent event)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			return mUnityPlayer.injectEvent(event);
		return false;
	}

	@Override public boolean onGenericMotionEvent(MotionEvent event)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			return mUnityPlayer.injectEvent(event);
		return false;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Only the critical level tells the player it is low on memory; other levels only reach
		// the framework.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
			mUnityPlayer.lowMemory();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The player gets each configuration change as it arrives.
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus changes are forwarded to the player so it can respond to them.
		mUnityPlayer.windowFocusChanged(hasFocus);
	}
}
