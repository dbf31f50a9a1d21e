package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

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
        final File file = new File(context.getCacheDir(), "house_" + Integer.toHexString(url.hashCode())
                + url.substring(Math.max(url.lastIndexOf('/'), url.lastIndexOf('.'))).replace('/', '_'));
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                if (!file.exists()) {
                    File part = File.createTempFile("house_", ".part", file.getParentFile());
                    try (InputStream in = new URL(url).openStream()) {
                        Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    Files.move(part.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                main.post(() -> listener.onPrepared(file.getPath()));
            } catch (Exception e) {
                main.post(listener::onError);
            }
        }).start();
    }
}
