// Stand-in for the support library's GravityCompat: resolves START and END gravity for a layout direction, done by the framework Gravity.
package unnamed;

import android.view.Gravity;

public final class GravityCompat {
  private GravityCompat() {
  }

  public static int getAbsoluteGravity(int gravity, int layoutDirection) {
    return Gravity.getAbsoluteGravity(gravity, layoutDirection);
  }
}
