package unnamed;

import android.app.Activity;

import com.ralberex.adsmanager.ads.InitBuild;

/**
 * The initializer under the names the launcher uses.
 */
public class BuildInitializer extends AppInitializer {

    public BuildInitializer(Activity activity) {
        super(activity);
    }

    public void init() {
        start();
    }

    public void setOnSuccessListener(InitBuild.onSuksesLoadData listener) {
        setInitListener(listener);
    }

    public void showAlert(Activity activity, String text) {
        // The text is passed through as given.
        checkAppAntiBadai(activity, text);
    }

    /**
     * Drops the dialogs still waiting to be posted.
     */
    public void destroy() {
        // A null token removes every pending callback and message of this handler.
        handler.removeCallbacksAndMessages(null);
    }
}
