/*
 * Subclasses InitBuild so that every server reply passing through savePrefJson is also kept whole
 * under DATA_APP. The remaining methods only forward to InitBuild or StoreUtils.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.ralberex.adsmanager.ads.Constant.Constant_Pref;
import com.ralberex.adsmanager.ads.InitBuild;
import com.ralberex.adsmanager.ads.helper.PrefsAdmob;

/**
 * InitBuild under the names the bridge uses. It also keeps the raw DataApp data, before the
 * success callback runs, for AppDataProvider.
 */
public class AppInitializer extends InitBuild {
    private final Activity activity;

    public AppInitializer(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public interface InitListener extends InitBuild.onSuksesLoadData {
    }

    public void start() {
        loadRequestDataServer();
    }

    public void setInitListener(InitBuild.onSuksesLoadData listener) {
        setmOnSuksesLoadData(listener);
    }

    @Override
    public void savePrefJson(String jsonServerData) {
        // Stored before the superclass handles the data, so anything it triggers can already read
        // it. A null reply keeps the previously saved data.
        if (jsonServerData != null) PrefsAdmob.saveStringPref(activity, Constant_Pref.DATA_APP, jsonServerData);
        super.savePrefJson(jsonServerData);
    }

    /**
     * The update redirect, with InitBuild's own message.
     */
    public void checkAppAntiBadai(Activity activity) {
        // Resolves to InitBuild's two-argument overload, not to this method.
        checkAppAntiBadai(activity, null);
    }

    public void checkAppUpdateVersion(Activity activity) {
        // The same redirect as checkAppAntiBadai(Activity).
        checkAppAntiBadai(activity, null);
    }

    public void showToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public void showRateGooglePlay(Activity activity) {
        StoreUtils.openApp(activity);
    }

    public void showRateUs(Activity activity) {
        showRateUsDialog(activity);
    }

    /**
     * Shows the same dialog as showRateUs.
     */
    public void showRateUsGame(Activity activity) {
        showRateUsDialog(activity);
    }
}
