// Stand-in for the support library's tint-wrapping drawable: the framework DrawableWrapper around another drawable.
package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class WrappedDrawable extends DrawableWrapper {
  public WrappedDrawable(Drawable drawable) {
    super(drawable);
  }
}
