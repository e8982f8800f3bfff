// Stand-in for the support library's design AnimationUtils: the default easing curve and linear interpolation between ints.
package unnamed;

import android.view.animation.Interpolator;

public final class Interpolation {
  public static final Interpolator DEFAULT = new MotionInterpolator();

  private Interpolation() {
  }

  public static int lerp(int start, int end, float fraction) {
    return start + Math.round(fraction * (end - start));
  }
}
