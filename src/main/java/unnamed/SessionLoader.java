package unnamed;

import android.app.Activity;

import com.norneVik.house.ads.Analistic.AnalisticController;

/**
 * Counts the game's sessions; the first one is reported as a new install.
 */
public class SessionLoader {

    public static void load(Activity activity) {
        int sessions = Prefs.getInt(activity, "session_count") + 1;
        Prefs.putInt(activity, "session_count", sessions);
        if (sessions == 1) AnalisticController.SendEventNewInstall(activity);
    }
}
