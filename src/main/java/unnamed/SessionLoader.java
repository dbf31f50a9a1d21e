package unnamed;

import android.app.Activity;

import com.norneVik.house.ads.Analistic.AnalisticController;

/**
 * Reports the install; AnalisticController.SendEventNewInstall marks it only once.
 */
public class SessionLoader {

    public static void load(Activity activity) {
        // May run on every start; the once-only rule lies in SendEventNewInstall.
        AnalisticController.SendEventNewInstall(activity);
    }
}
