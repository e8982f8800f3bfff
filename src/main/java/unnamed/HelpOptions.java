/*
 * Carries an optional help context and screenshot into SupportHelper.showHelp, where a null
 * context falls back to the default one.
 */
package unnamed;

import android.graphics.Bitmap;

public final class HelpOptions {
    public final String helpContext;
    public final Bitmap screenshot;

    public HelpOptions(String helpContext, Bitmap screenshot) {
        this.helpContext = helpContext;
        this.screenshot = screenshot;
    }
}
