// Stand-in for the support library's DrawableCompat: tinting and layout direction of drawables, done by the framework Drawable.
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableCompat {
  public static final Impl IMPL = new Impl();

  private DrawableCompat() {
  }

  /** The framework tints every drawable itself, so the drawable is returned as it is. */
  public static Drawable wrap(Drawable drawable) {
    return drawable;
  }

  public static void setTint(Drawable drawable, int tint) {
    drawable.setTint(tint);
  }

  public static final class Impl {
    public int getLayoutDirection(Drawable drawable) {
      return drawable.getLayoutDirection();
    }
  }
}
