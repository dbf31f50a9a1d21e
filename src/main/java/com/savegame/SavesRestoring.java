package com.savegame;

import android.app.Activity;
import android.content.res.AssetManager;

import com.ralberex.adsmanager.ads.helper.PrefsAdmob;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Restores the saved game shipped in the app's assets folder "savegame" into the app's data
 * folder, once: on the first start, before the game reads its saves. Without such assets it
 * copies nothing.
 */
public class SavesRestoring {
    private static final String DONE = "saves_restored";

    public static void restoreSaves(Activity activity) {
        // The flag is set even after a failed copy, so a failure is not retried.
        if (PrefsAdmob.getBooleanPref(activity, DONE)) return;
        try {
            // The target is the parent of the files folder, the app data root. For example,
            // savegame/shared_prefs/a.xml goes to <data>/shared_prefs/a.xml.
            copy(activity.getAssets(), "savegame", activity.getFilesDir().getParentFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
        PrefsAdmob.saveBooleanPref(activity, DONE, true);
    }

    private static void copy(AssetManager assets, String path, File target) throws IOException {
        String[] children = assets.list(path);
        // list gives nothing for a file, so such paths are copied as files. An empty savegame
        // folder copies nothing.
        if (children == null || children.length == 0) {
            if (path.equals("savegame")) return;
            target.getParentFile().mkdirs();
            try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                // Existing files are overwritten.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            return;
        }
        for (String child : children) copy(assets, path + "/" + child, new File(target, child));
    }
}
