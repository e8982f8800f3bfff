/*
 * Mutable holder for a single screenshot bitmap, which may be null.
 */
package unnamed;

import android.graphics.Bitmap;

public final class ScreenshotHolder {
    public Bitmap screenshot;
}
