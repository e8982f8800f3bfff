/*
 * Captures the activity's root view through its drawing cache and returns a copy no larger than a
 * configured byte limit (default 409600). The result is null when the cache is empty or any step
 * throws.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.google.android.apps.instore.common.InstoreLogger;

public final class ScreenshotHelper
{
  private static final ConfigFlag<Long> FEEDBACK_IMAGE_SIZE_BYTES = ConfigFlag.of("instore.consumer.help.feedback_image_size_bytes", Long.valueOf(409600L));

  public static Bitmap captureScreenshot(Activity activity, View ignorableSurfaceView, ScreenshotCallback callback)
  {
    Bitmap bitmap = null;

    try
    {
      View rootView = activity.getWindow().getDecorView().getRootView();

      try {
        // Destroying first forces a fresh render instead of a stale cache. The finally block turns
        // the cache off again even on failure.
        rootView.destroyDrawingCache();
        rootView.setDrawingCacheEnabled(true);
        Bitmap bitmapFromCache = rootView.getDrawingCache(true);

        if (bitmapFromCache != null) {
          int bitmapSize = bitmapFromCache.getByteCount();
          Long maxSize = FEEDBACK_IMAGE_SIZE_BYTES.get();
          // Copy the cache (it is released below), scaling it down if it exceeds the size limit
          if (bitmapSize >= maxSize.longValue()) {
            // Byte count scales with both sides, hence the square root. Example: an 800x512 ARGB
            // bitmap is 1638400 bytes. The ratio 409600/1638400 is 0.25, the factor is 0.5, and
            // the result is 400x256.
            double scaleFactor = Math.sqrt((double) maxSize.longValue() / bitmapSize);
            bitmap = Bitmap.createScaledBitmap(bitmapFromCache, (int)(bitmapFromCache.getWidth() * scaleFactor), (int)(scaleFactor * bitmapFromCache.getHeight()), true);
          } else {
            bitmap = Bitmap.createBitmap(bitmapFromCache);
          }
        }
      } finally {
        rootView.setDrawingCacheEnabled(false);
      }
    } catch (Exception e) {
      // Any exception is logged and turned into a null result, so callers must handle null.
      InstoreLogger.logWarningWithError("ScreenshotHelper", "error generating screenshot", e);
      bitmap = null;
    }

    return bitmap;
  }
}
