/*
 * Runs on ImageLoader's executor to fetch a URL's bytes, write them to the disk cache file, and
 * return the bitmap the cache then gives for that URL. Whatever the outcome, it removes its URL
 * from the shared future map under that map's lock. A later request for the same URL then starts a
 * new download instead of reusing this finished future.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.android.apps.instore.common.InstoreLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * A task for downloading images and storing them into the cache.
 */
final class ImageFetchTask implements Callable {
    private final NetworkImageCache cache;
    private final Map<String, Future<Bitmap>> futureCache;
    private final String url;

    private Bitmap download() {
        try {
            // A null result skips the write, but the method still returns whatever the cache holds
            // for the URL.
            final byte[] fetchBytes = ParcelReader.download(url);
            if (fetchBytes != null) {
                final NetworkImageCache cache2 = cache;
                final String str = url;
                cache2.ensureCacheDir();
                final File cacheFile = cache2.getCacheFile(str);
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(cacheFile);
                    fileOutputStream.write(fetchBytes);
                } catch (IOException e) {
                    // Write failures are only logged, so the cache lookup below still runs and may
                    // return null.
                    InstoreLogger.logWarningWithError("NetworkImageCache", "can't write cache file", e);
                } finally {
                    ParcelReader.closeQuietly(fileOutputStream);
                }
            }
        } catch (IOException e) {
            // The download failed, so there is no bitmap to return.
            return null;
        } finally {
            // Locks the same map that ImageLoader.submitDownload locks, so this removal cannot
            // interleave with its lookup-and-put.
            synchronized (futureCache) {
                if (futureCache.get(url) != null) {
                    futureCache.remove(url);
                }
            }
        }
        // Reached after a successful or skipped write; a download IOException returned null above.
        return cache.getCachedBitmap(url);
    }

    @Override
    public final Object call() {
        return download();
    }

    ImageFetchTask(NetworkImageCache networkImageCache, String str, Map<String, Future<Bitmap>> map) {
        url = str;
        cache = networkImageCache;
        futureCache = map;
    }
}
