/*
 * Each load call starts its own thread, which fetches the URL into a cache file only if that file
 * is missing. The path or the error is then posted back to the main looper, so listeners such as
 * HouseAd.prepare run on the UI thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a URL into the app's cache folder on a worker thread and answers on the main thread
 * with the file's path. A file already downloaded is not fetched again.
 */
public class ImageLoader {

    public interface Listener {
        void onPrepared(String path);

        void onError();
    }

    public static void load(Context context, final String url, final Listener listener) {
        // The name is "house_", the URL's hash in hex, and the URL's tail from its last '/' or
        // '.', whichever comes later. For ".../ads/pic.png" the tail is ".png"; for
        // ".../ads/banner" it is "/banner", stored as "_banner".
        final File file = new File(context.getCacheDir(), "house_" + Integer.toHexString(url.hashCode())
                + url.substring(Math.max(url.lastIndexOf('/'), url.lastIndexOf('.'))).replace('/', '_'));
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                if (!file.exists()) {
                    // Bytes go to a temp file in the same folder and are renamed at the end. An
                    // interrupted download therefore never appears under the final name, which the
                    // exists check would treat as done.
                    File part = File.createTempFile("house_", ".part", file.getParentFile());
                    try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                    }
                    if (!part.renameTo(file)) throw new IOException("cannot rename " + part);
                }
                main.post(() -> listener.onPrepared(file.getPath()));
            } catch (Exception e) {
                // Any failure, including a failed rename, is reported through onError on the main
                // thread.
                main.post(listener::onError);
            }
        }).start();
    }
}
