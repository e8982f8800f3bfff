// Stand-in for the support library's FastOutLinearInInterpolator: the material accelerating curve for exits, on the framework PathInterpolator.
package unnamed;

import android.view.animation.PathInterpolator;

public class ScaleInterpolator extends PathInterpolator {
  public ScaleInterpolator() {
    super(0.4f, 0f, 1f, 1f);
  }
}
