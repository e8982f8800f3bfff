// Stand-in for the support library's FastOutSlowInInterpolator: the material easing curve, on the framework PathInterpolator.
package unnamed;

import android.view.animation.PathInterpolator;

public class MotionInterpolator extends PathInterpolator {
  public MotionInterpolator() {
    super(0.4f, 0f, 0.2f, 1f);
  }
}
