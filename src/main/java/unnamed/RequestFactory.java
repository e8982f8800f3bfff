package unnamed;

import android.content.Context;

import com.google.android.apps.instore.consumer.R;

class RequestFactory {
    /**
     * The defaultAvatar argument is not used; the dark 18dp avatar is always passed on.
     */
    public ImageLoader2 newRequest(Context context, int defaultAvatar) {
        return new ImageLoader2(context, R.drawable.default_avatar_dark_18dp);
    }
}
