/*
 * Checked exception carrying a tag string and a Bundle of extras; the one-argument constructor
 * supplies an empty Bundle.
 */
package unnamed;

import android.os.Bundle;

public final class BundledException extends Exception {
    final String tag;
    final Bundle extras;

    public BundledException(String tag) {
        this(tag, new Bundle());
    }

    BundledException(String tag, Bundle extras) {
        this.tag = tag;
        this.extras = extras;
    }
}
