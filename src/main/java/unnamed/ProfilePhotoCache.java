/*
 * Caches one bitmap per key as a file in the cache dir, with a SharedPreferences entry holding the
 * data string it was saved with. A load returns the bitmap only when the caller's string matches
 * the stored one, so a changed string makes the cached file stale without deleting it. Both public
 * methods lock on the instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.apps.instore.common.InstoreLogger;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public final class ProfilePhotoCache {
    public static ProfilePhotoCache instance;
    private final Context context;

    public ProfilePhotoCache(Context context) {
        this.context = context;
    }

    /**
     * Returns null when no string is stored, when the strings differ, or when the file cannot be
     * decoded.
     */
    public final synchronized Bitmap loadCachedBitmap(String key, String data) {
        Bitmap bitmap = null;
        synchronized (this) {
            String previousHash = prefs().getString(key, null);
            if (previousHash != null && previousHash.equals(data)) {
                bitmap = BitmapFactory.decodeFile(filePath(key));
            }
        }
        return bitmap;
    }

    public final synchronized void saveBitmap(String key, String data, Bitmap bitmap) {
        // The string is recorded before the file is written. If opening the file fails, only a log
        // entry remains, and later loads find a matching string but no file, so decodeFile returns
        // null.
        prefs().edit().putString(key, data).apply();
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(filePath(key));
            BitmapUtils.compressHighQuality(bitmap, stream);
        } catch (FileNotFoundException e) {
            InstoreLogger.logErrorWithError("ProfilePhotoCache", e.getMessage(), e);
        } finally {
            ParcelReader.closeQuietly(stream);
        }
    }

    /**
     * Example: key abc gives the cache dir, a slash, then the class-named prefix joined directly
     * to abc, then .png.
     */
    private final String filePath(String storeId) {
        String absolutePath = this.context.getCacheDir().getAbsolutePath();
        String name = "com.google.android.apps.instore.consumer.photos.ProfilePhotoCache";
        return new StringBuilder((((String.valueOf(absolutePath).length() + 1) + String.valueOf(name).length()) + String.valueOf(storeId).length()) + String.valueOf(".png").length()).append(absolutePath).append("/").append(name).append(storeId).append(".png").toString();
    }

    private final SharedPreferences prefs() {
        return this.context.getSharedPreferences("com.google.android.apps.instore.consumer.photos.ProfilePhotoCache", 0);
    }
}
