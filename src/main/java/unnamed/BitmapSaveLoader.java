/*
 * Writes a given bitmap to a content URI on a loader's background thread and hands back the same
 * bitmap as the load result. onStartLoading forces a load on every start, and loadInBackground
 * runs saveBitmap, which compresses through BitmapUtils into the resolver's output stream.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.android.apps.instore.common.InstoreLogger;

import java.io.IOException;
import java.io.OutputStream;

public final class BitmapSaveLoader extends BitmapLoader {
    private final Bitmap bitmap;

    private final Uri uri;

    public BitmapSaveLoader(final Context context, final Uri uri, final Bitmap bitmap) {
        super(context);
        this.uri = uri;
        this.bitmap = bitmap;
    }

    private Bitmap saveBitmap() {
        OutputStream openOutputStream = null;
        try {
            try {
                openOutputStream = this.context.getContentResolver().openOutputStream(this.uri);
                BitmapUtils.compressHighQuality(this.bitmap, openOutputStream);
            }
            finally {
                // The stream is null here when openOutputStream itself threw.
                if (openOutputStream != null) {
                    openOutputStream.close();
                }
            }
        }
        catch (final IOException ex) {
            InstoreLogger.logWarningWithError("CropperActivity", "Error saving bitmap", ex);
        }
        // The bitmap is returned even when saving failed; the failure shows only as a logged
        // warning.
        return this.bitmap;
    }

    @Override
    protected final void onStartLoading() {
        super.onStartLoading();
        this.forceLoad();
    }

    @Override
    public final Object loadInBackground() {
        return this.saveBitmap();
    }
}
