/*
 * Resolves an image URL into one that requests a given size, through FifeImageUrlUtil.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.apps.instore.common.InstoreLogger;

public final class FifeNetworkImageView extends NetworkImageViewBase {
    public static String resolveUrl(String url, int size) {
        // An empty or null URL becomes a fixed placeholder URL, so the loader still runs and shows
        // its default image.
        if (TextUtils.isEmpty(url)) {
            return "http://dummy/url/to/make/volley/load/default/image";
        } else {
            try {
                return FifeImageUrlUtil.getSizedUrl(size, url).toString();
            } catch (InvalidUrlException e) {
                InstoreLogger.logErrorWithError("FifeNetworkImageView", url.length() != 0 ? "InvalidUrlException: ".concat(url) : new String("InvalidUrlException: "), e);
                // A URL that the size utility rejects is logged and returned unchanged.
                return url;
            }
        }
    }
}
