/*
 * Shows a bitmap for a URL inside a wrapped drawable. It uses a shared URL cache, a shared cache
 * of decoded placeholder resources, and BitmapLoadTask on a shared cached thread pool for
 * everything else. loadUrl either applies a cached bitmap at once or starts a task, which calls
 * back into applyBitmap first with the placeholder and then with the final result. applyBitmap
 * swaps in a bitmap, circular bitmap or colour drawable, cross-fading when fadeIn is set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class UrlImageDrawable extends DrawableWrapper {
    private static final Executor THREAD_POOL = Executors.newCachedThreadPool();
    public static final BoundedCache<String, Bitmap> urlCache = new BoundedCache<String, Bitmap>(5);
    public static final BoundedCache<Integer, Bitmap> resourceCache = new BoundedCache<Integer, Bitmap>(3);

    // fields
    public boolean circular;
    final Context context;
    final NetworkImageCache diskCache;
    final int placeholderResId;
    boolean fadeIn;
    /**
     * Set from applyBitmap's second argument; when true, the next loadUrl reloads even the same
     * URL.
     */
    private boolean fromCache;
    final ImageLoader fetcher;
    private String currentUrl;

    public UrlImageDrawable(final Context context, final int placeholderResId) {
        this(context, placeholderResId, NetworkImageCache.getInstance(context), ImageLoader.getInstance(context));
    }

    private UrlImageDrawable(final Context context, final int placeholderResId, final NetworkImageCache diskCache, final ImageLoader fetcher) {
        this.context = context;
        this.diskCache = diskCache;
        this.placeholderResId = placeholderResId;
        this.fetcher = fetcher;
    }

    public final void loadUrl(final String url) {
        // A repeat of the current URL is skipped unless the last applied bitmap was flagged. A
        // different URL, including a change to or from null, always loads.
        if (!TextUtils.equals(url, this.currentUrl) || this.fromCache) {
            final Bitmap cached = UrlImageDrawable.urlCache.get(url);
            if (cached != null) {
                this.currentUrl = url;
                this.applyBitmap(cached, false);
            } else {
                this.currentUrl = url;
                // Each cache miss starts its own task on the shared pool.
                new BitmapLoadTask(this, url).executeOnExecutor(UrlImageDrawable.THREAD_POOL, new Void[0]);
            }
        }
    }

    private final Drawable placeholderDrawable() {
        return new ColorDrawable(this.context.getResources().getColor(17170445));
    }

    /**
     * The flag is stored first so that loadUrl's repeat check sees it; a null bitmap shows the
     * colour placeholder.
     */
    final void applyBitmap(final Bitmap bitmap, final boolean fromCache) {
        this.fromCache = fromCache;
        Drawable placeholderDrawable;
        if (bitmap == null) {
            placeholderDrawable = this.placeholderDrawable();
        } else if (this.circular) {
            final RoundedDrawable rounded = ParcelReader.createRoundedDrawable(this.context.getResources(), bitmap);
            rounded.setCircular(true);
            placeholderDrawable = rounded;
        } else {
            placeholderDrawable = new BitmapDrawable(this.context.getResources(), bitmap);
        }
        // The transition starts from the drawable shown now, or the colour placeholder if there is
        // none. fadeIn is then reset, so only one change fades.
        if (this.fadeIn) {
            Drawable drawable = this.drawable;
            if (drawable == null) {
                drawable = this.placeholderDrawable();
            }
            final Drawable[] array = { drawable, placeholderDrawable };
            final TransitionDrawable drawable2 = new TransitionDrawable(array);
            this.setDrawable(drawable2);
            drawable2.startTransition(this.context.getResources().getInteger(17694720));
            this.fadeIn = false;
        } else {
            this.setDrawable(placeholderDrawable);
        }
    }
}
