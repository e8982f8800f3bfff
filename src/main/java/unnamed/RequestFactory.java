/*
 * Creates UrlImageDrawable placeholders; the defaultAvatar argument is ignored for a fixed
 * drawable.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.instore.consumer.R;

class RequestFactory {
    public UrlImageDrawable newRequest(Context context, int defaultAvatar) {
        return new UrlImageDrawable(context, R.drawable.default_avatar_dark_18dp);
    }
}
