/*
 * Decodes an image from a content URI on a loader's background thread, downsampled so its longer
 * side is about 2048 pixels or less. It opens the URI twice: first to read only the dimensions,
 * then to decode pixels with the power-of-two sample size worked out in between. onStartLoading
 * forces a load on every start. If the file is not found, the error is logged and the result is
 * null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.android.apps.instore.common.InstoreLogger;

import java.io.FileNotFoundException;
import java.io.InputStream;

public final class SampledBitmapLoader extends BitmapLoader {
    private final Uri uri;

    public SampledBitmapLoader(final Context context, final Uri uri) {
        super(context);
        this.uri = uri;
    }

    private Bitmap decodeSampledBitmap() {
        Bitmap decodeStream = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This first stream is read only for the dimensions; the pixel decode opens a fresh
            // one.
            final InputStream boundsStream = this.context.getContentResolver().openInputStream(this.uri);
            try {
                BitmapFactory.decodeStream(boundsStream, null, options);
            }
            finally {
                ParcelReader.closeQuietly(boundsStream);
            }
            final int max = Math.max(options.outWidth, options.outHeight);
            int sampleSize = 1;
            // Halve the image until its longer side fits in 2048 pixels.
            while (max / sampleSize > 2048) {
                // For a 5000-pixel side the size goes 1, 2, 4: 5000/4 = 1250 fits, so the decode
                // is quarter size. Unknown bounds (-1) leave the size at 1.
                sampleSize <<= 1;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            final InputStream pixelStream = this.context.getContentResolver().openInputStream(this.uri);
            try {
                decodeStream = BitmapFactory.decodeStream(pixelStream, null, options);
            }
            finally {
                ParcelReader.closeQuietly(pixelStream);
            }
        }
        catch (final FileNotFoundException ex) {
            // Only FileNotFoundException is caught here; the result is then null.
            InstoreLogger.logErrorWithError("CropperActivity", "cannot load bitmap", ex);
        }
        return decodeStream;
    }

    @Override
    protected final void onStartLoading() {
        super.onStartLoading();
        this.forceLoad();
    }

    @Override
    public final Object loadInBackground() {
        return this.decodeSampledBitmap();
    }
}
