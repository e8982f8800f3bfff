/*
 * Disk cache of images keyed by URL, kept in a fixed subdirectory of the app's cache directory.
 * Each URL is URL-encoded into a flat file name, so lookups and existence checks need only the
 * URL, and getCacheFile exposes the same path to callers.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.apps.instore.common.InstoreLogger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

public final class NetworkImageCache {
    private static NetworkImageCache instance;
    private final Context context;

    public static NetworkImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkImageCache(context.getApplicationContext());
        }
        return instance;
    }

    private NetworkImageCache(Context context) {
        this.context = context;
    }

    public final Bitmap getCachedBitmap(String url) {
        this.ensureCacheDir();
        File file = this.getCacheFile(url);
        Bitmap bitmap;
        // A missing file gives null, and BitmapFactory.decodeFile also returns null when it cannot
        // decode the file.
        if (!file.exists()) {
            bitmap = null;
        } else {
            String path = file.getPath();
            bitmap = BitmapFactory.decodeFile(path);
        }

        return bitmap;
    }

    public final void ensureCacheDir() {
        File directory = this.getCacheDirectory();
        // Failure to create the directory is only logged; later reads then find no file.
        if ((!directory.exists() || !directory.isDirectory()) && !directory.mkdirs()) {
            InstoreLogger.logInfo("NetworkImageCache", "cannot make cache directory");
        }

    }

    private File getCacheDirectory() {
        File cacheDir = context.getCacheDir();
        return new File(cacheDir, "com.google.android.apps.instore.consumer.common.network_image_cache");
    }

    public final File getCacheFile(String url) {
        File directory = this.getCacheDirectory();
        String fileName = encodeKey(url);
        return new File(directory, fileName);
    }

    private static String encodeKey(String key) {
        String encoded;
        try {
            encoded = URLEncoder.encode(key, Charset.defaultCharset().name());
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return encoded;
    }

    public final boolean isCached(String url) {
        return this.getCacheFile(url).exists();
    }
}
