package unnamed;

import android.app.Application;

import com.ralberex.adsmanager.ads.InitServer;

import timber.log.Timber;

/**
 * Start-up work of the Application: Timber's debug log and the application context that the ad
 * layer reads from InitServer.
 */
public class AppStarter {
    public static void start(Application application) {
        Timber.plant(new Timber.DebugTree());
        // Must run before the ad layer needs a context, since it reads this field.
        InitServer.mInstance = application;
    }
}
