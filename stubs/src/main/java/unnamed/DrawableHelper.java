// Stand-in for the support library's TintManager.getDrawable: loads a drawable resource for a context, done by the framework.
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class DrawableHelper {
  private DrawableHelper() {
  }

  public static Drawable getDrawable(Context context, int resId) {
    return context.getDrawable(resId);
  }
}
