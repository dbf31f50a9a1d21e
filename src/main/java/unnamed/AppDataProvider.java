package unnamed;

import com.ralberex.adsmanager.ads.Constant.Constant_Pref;
import com.ralberex.adsmanager.ads.InitServer;
import com.ralberex.adsmanager.ads.helper.PrefsAdmob;

/**
 * The app data (DataApp) that the config server last sent, as JSON; null before any.
 */
public class AppDataProvider {
    public static String getData() {
        // Needs InitServer.mInstance. AppInitializer.savePrefJson stores the data before the
        // success callback runs.
        return PrefsAdmob.getStringPref(InitServer.mInstance, Constant_Pref.DATA_APP);
    }
}
