/*
 * Runnable that empties TextViewRoboto's shared static typeface cache each time it runs.
 */
package unnamed;

import com.google.android.apps.instore.common.ui.views.TextViewRoboto;

public final class ClearTextViewCacheTask implements Runnable {
    @Override
    public final void run() {
        TextViewRoboto.typefaceCache.clear();
    }
}
