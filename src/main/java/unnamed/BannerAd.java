package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ralberex.adsmanager.ads.IklanClass;

/**
 * The bridge's banner: an IklanClass banner in a container laid over the activity, placed by
 * AdsConfig.bannerPosition (ATAS top, BAWAH bottom; KIRI left, TENGAH centre, KANAN right, FULL
 * full width) and sized by AdsConfig.bannerType.
 */
public class BannerAd {
    private final Activity activity;
    private final RelativeLayout container;
    private IklanClass iklanClass;

    public BannerAd(Activity activity) {
        this.activity = activity;
        container = new RelativeLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container);
        // Built at once, so iklanClass is never null for show, hide and the rest.
        reload();
    }

    /**
     * Places the container and builds the banner again from the current ad settings.
     */
    public void reload() {
        String position = AdsConfig.bannerPosition.name();
        // Only a name starting with ATAS goes to the top; every other name is placed at the
        // bottom.
        int vertical = position.startsWith("ATAS") ? Gravity.TOP : Gravity.BOTTOM;
        // Names ending in neither KIRI nor KANAN, such as TENGAH and FULL, are centred.
        int horizontal = position.endsWith("KIRI") ? Gravity.LEFT : position.endsWith("KANAN") ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        int width = position.endsWith("FULL") ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        // FrameLayout params because the container is added to the content view, a FrameLayout.
        container.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, vertical | horizontal));
        // The old banner is destroyed and its views removed first, so a reload never leaves two
        // banners in the container.
        if (iklanClass != null) iklanClass.onDestroy();
        container.removeAllViews();
        iklanClass = new IklanClass(activity);
        // The size code is bannerType's ordinal, so reordering its constants changes the size.
        iklanClass.createBannerUnitAds(container, AdsConfig.bannerType.ordinal());
    }

    public void show() {
        iklanClass.showBanner();
    }

    public void hide() {
        iklanClass.hideBanner();
    }

    public void resume() {
        iklanClass.onResume();
    }

    public void pause() {
        iklanClass.onPause();
    }

    public void destroy() {
        iklanClass.onDestroy();
    }
}
