/*
 * Abstract scroller contract with package-private setup hooks and public abort, reset, finished
 * and current-Y calls. The constructor is package-private, so only classes in this package can
 * extend it.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class ScrollerBase {
  ScrollerBase() {
  }

  abstract void setStart(int i);

  abstract void setListener(ScrollListener scrollListener);

  abstract void setCallback(WrappedAnimationListener wrappedAnimationListener);

  abstract void setRange(float f, float f2);

  abstract void setInterpolator(Interpolator interpolator);

  abstract float getCurrVelocity();

  abstract float getCurrX();

  abstract long getStartTime();

  abstract void startScroll(int i, int i2);

  public abstract void abortAnimation();

  public abstract int getCurrY();

  public abstract boolean isFinished();

  public abstract void reset();
}
