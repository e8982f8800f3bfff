/*
 * Loads the bitmap for one URL off the main thread on behalf of a UrlImageDrawable. The drawable's
 * disk cache is tried first; on a miss, the placeholder resource is shown while the fetcher
 * downloads. doInBackground runs loadBitmap on the executor thread, and publishProgress hands the
 * placeholder to onProgressUpdate on the UI thread. onPostExecute stores any non-null result in
 * the shared URL cache and applies it. The task reads and writes the drawable's drawable and
 * fadeIn fields, so showing a placeholder arms a fade into the final image.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

final class BitmapLoadTask extends AsyncTask {


    private UrlImageDrawable imageLoader2;
    private String url;

    BitmapLoadTask(final UrlImageDrawable imageLoader2, final String url) {
        this.imageLoader2 = imageLoader2;
        this.url = url;
    }

    @Override
    protected final Object doInBackground(final Object[] array) {
        return this.loadBitmap();
    }

    @Override
    protected final void onPostExecute(final Object o) {
        final Bitmap bitmap = (Bitmap)o;
        if (bitmap != null) {
            // A null result is not stored, so urlCache only ever receives decoded bitmaps from
            // here.
            UrlImageDrawable.urlCache.put(this.url, bitmap);
        }
        // Passing false clears the drawable's fromCache flag, so a later loadUrl with the same URL
        // is skipped; a null bitmap makes applyBitmap show its colour placeholder.
        this.imageLoader2.applyBitmap(bitmap, false);
    }

    @Override
    protected final void onProgressUpdate(final Object[] array) {
        final Bitmap[] array2 = (Bitmap[])array;
        // The placeholder is applied only when nothing is displayed yet. fadeIn is set after
        // applying it, so the placeholder appears at once and the final bitmap later cross-fades
        // over it.
        if (this.imageLoader2.drawable == null) {
            this.imageLoader2.applyBitmap(array2[0], true);
            this.imageLoader2.fadeIn = true;
        }
    }

    private Bitmap loadBitmap() {
        // A disk-cache hit skips both the placeholder and the download.
        Bitmap cachedBitmap = this.imageLoader2.diskCache.getCachedBitmap(this.url);
        if (cachedBitmap == null) {
            final Bitmap[] array = new Bitmap[1];
            final UrlImageDrawable imageLoader2 = this.imageLoader2;
            Bitmap placeholderFromResId;
            // A resource id of 0 means no placeholder; otherwise the decoded resource is memoised
            // in the shared resourceCache under its id.
            if (imageLoader2.placeholderResId == 0) {
                placeholderFromResId = null;
            } else {
                placeholderFromResId = UrlImageDrawable.resourceCache.get(imageLoader2.placeholderResId);
                if (placeholderFromResId == null) {
                    placeholderFromResId = BitmapFactory.decodeResource(imageLoader2.context.getResources(), imageLoader2.placeholderResId);
                    if (placeholderFromResId != null) {
                        UrlImageDrawable.resourceCache.put(imageLoader2.placeholderResId, placeholderFromResId);
                    }
                }
            }
            array[0] = placeholderFromResId;
            // publishProgress queues onProgressUpdate for the UI thread while this thread goes on
            // to block on the download.
            this.publishProgress(array);
            final Future<Bitmap> submitDownload = this.imageLoader2.fetcher.submitDownload(this.url);
            try {
                final Bitmap bitmap;
                cachedBitmap = (bitmap = submitDownload.get());
                // A null download result falls back to the same placeholder lookup, so the result
                // is the placeholder bitmap, or null if there is none.
                if (bitmap == null) {
                    final UrlImageDrawable imageLoader3 = this.imageLoader2;
                    Bitmap placeholderFromResId2;
                    if (imageLoader3.placeholderResId == 0) {
                        placeholderFromResId2 = null;
                    } else {
                        placeholderFromResId2 = UrlImageDrawable.resourceCache.get(imageLoader3.placeholderResId);
                        if (placeholderFromResId2 == null) {
                            placeholderFromResId2 = BitmapFactory.decodeResource(imageLoader3.context.getResources(), imageLoader3.placeholderResId);
                            if (placeholderFromResId2 != null) {
                                UrlImageDrawable.resourceCache.put(imageLoader3.placeholderResId, placeholderFromResId2);
                            }
                        }
                    }
                    cachedBitmap = placeholderFromResId2;
                }
            } catch (final InterruptedException | ExecutionException ex) {
                // Interruption or a failed download is rethrown unchecked out of doInBackground.
                throw new RuntimeException(ex);
            }
        }
        return cachedBitmap;
    }
}
