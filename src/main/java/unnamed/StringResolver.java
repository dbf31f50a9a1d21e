package unnamed;

import android.app.Activity;

/**
 * Looks a string resource up by its name; null when the app has none of that name.
 */
public class StringResolver {
    public static String resolve(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "string", activity.getPackageName());
        // getIdentifier returns 0 for an unknown name, hence null.
        return id == 0 ? null : activity.getString(id);
    }
}
