/*
 * Rewrites image URLs into sized variants with buildImageUrl, then either passes them to a
 * circular placeholder drawable or turns them into square bitmaps. loadBitmap decodes from the
 * disk cache when the URL is cached and otherwise blocks on a shared download future, so it must
 * run on a thread that may wait. A single process-wide instance owns a three-thread pool and the
 * URL-to-future map that ImageFetchTask clears.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Provides asynchronous downloading of images across multiple threads.
 * <p>ImageLoader maintains a map of URL to Future task, so the same image is not
 * downloaded twice at the same time. submitDownload() returns the existing
 * Future, if there is one. Otherwise it submits a new download to the executor
 * service and caches the newly created Future in the same map. The download
 * writes the bytes to the disk cache and returns the cached bitmap.
 */
public final class ImageLoader
{
    private static ImageLoader instance;
    public final Context context;
    private final ExecutorService executor;
    private final Map<String, Future<Bitmap>> futureCache = new ArrayMap<>(10);
    private final RequestFactory requestFactory;


    private ImageLoader(Context paramContext,
                        RequestFactory paramRequestFactory,
                        ExecutorService paramExecutorService)
    {
       this.context = paramContext;
        this.requestFactory = paramRequestFactory;
        this.executor = paramExecutorService;
    }

    /**
     * Synchronized lazy creation keeps the application context rather than the caller's; later
     * calls ignore their context argument.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context.getApplicationContext(), new RequestFactory(), Executors.newFixedThreadPool(3));
        }

        return instance;
    }

    /**
     * The drawable starts as the default avatar and is given the sized URL, not the raw one.
     */
    public final UrlImageDrawable createRequest(String targetUrl)
    {
        // Prepare a circular viewRequest with the default avatar drawable.
        UrlImageDrawable viewRequest = requestFactory.newRequest(context,
                R.drawable.default_avatar_dark_18dp);
        viewRequest.circular = true;
        String url = ImageLoader.buildImageUrl(context, targetUrl);
        viewRequest.loadUrl(url);
        return viewRequest;
    }

    /**
     * Returns null for an empty URL, a missing or undecodable cache file, or a failed download;
     * otherwise the bitmap is scaled to exactly size by size, stretching any other aspect ratio.
     */
    public final Bitmap loadBitmap(String url, int size) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // The sized URL is the key for both the cache check and the download, so both paths agree.
        url = ImageLoader.buildImageUrl(context, url);
        NetworkImageCache cache = NetworkImageCache.getInstance(context);

        if (cache.isCached(url)) {
            cache.ensureCacheDir();
            File file = cache.getCacheFile(url);
            if (file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode reads the dimensions without allocating pixels; the sample
                // size computed from them drives the second, real decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), options);
                options.inSampleSize = BitmapUtils.calculateInSampleSize(options, size, size);
                options.inJustDecodeBounds = false;
                Bitmap decodeFile = BitmapFactory.decodeFile(file.getPath(), options);
                if (decodeFile == null) {
                    // The cached file could not be decoded.
                    return null;
                }
                // Subsampling only approximates the target, so the final scale without filtering
                // fixes the exact size.
                return Bitmap.createScaledBitmap(decodeFile, size, size, false);
            } else {
                return null;
            }
        } else {
            Future<Bitmap> future = submitDownload(url);
            Bitmap bitmap = null;
            try {
                // Blocks until the shared download finishes; concurrent callers for the same URL
                // wait on the same future.
                bitmap = future.get();
                if (bitmap != null) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, size, size, false);
                }
            } catch (InterruptedException | ExecutionException e) {
                String valueOf = String.valueOf(url);
                // Interruption and task failure are logged and yield null rather than propagating.
                InstoreLogger.logWarningWithError("DownloadableImages", valueOf.length() != 0 ? "could not download image at url: ".concat(valueOf) : new String("could not download image at url: "), e);
            }
            return bitmap;
        }
    }

    /**
     * Empty input is returned unchanged; if getSizedUrl rejects the URL, the warning is logged and
     * the original URL is returned.
     */
    public static String buildImageUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            int circleAvatarSize = context.getResources().getDimensionPixelSize(
                    R.dimen.circle_avatar);
            try {
                url = FifeImageUrlUtil.getSizedUrl(circleAvatarSize, url).toString();
            } catch (InvalidUrlException ex) {
                String valueOf = String.valueOf(url);
                InstoreLogger.logWarningWithError("DownloadableImages", valueOf.length() != 0 ? "InvalidUrlException: ".concat(valueOf) : new String("InvalidUrlException: "), ex);
            }
        }
        return url;
    }

    /**
     * Check-then-submit runs under the map lock, so two callers for one URL get one Future;
     * ImageFetchTask removes the entry when done.
     */
    public final Future<Bitmap> submitDownload(String url) {
        synchronized (futureCache) {
            Future<Bitmap> future = futureCache.get(url);
            if (future == null) {
                future = executor.submit(new ImageFetchTask(NetworkImageCache.getInstance(context), url, futureCache));
                futureCache.put(url, future);
            }
            return future;
        }
    }
}
