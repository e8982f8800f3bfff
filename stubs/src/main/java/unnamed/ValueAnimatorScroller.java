// Stand-in for the support library's ValueAnimatorCompat implementation: the ScrollerBase contract run by a framework ValueAnimator.
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

final class ValueAnimatorScroller extends ScrollerBase {
  private final ValueAnimator animator = new ValueAnimator();

  /** Sets the duration in milliseconds. */
  @Override
  void setStart(int duration) {
    animator.setDuration(duration);
  }

  @Override
  void setListener(final ScrollListener listener) {
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        listener.onAnimationEnd();
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        listener.onAnimationCancel();
      }
    });
  }

  /** Replaces the per-frame callback. */
  @Override
  void setCallback(WrappedAnimationListener callback) {
    animator.removeAllUpdateListeners();
    animator.addUpdateListener(callback);
  }

  /** Animates a float from {@code from} to {@code to}. */
  @Override
  void setRange(float from, float to) {
    animator.setFloatValues(from, to);
  }

  @Override
  void setInterpolator(Interpolator interpolator) {
    animator.setInterpolator(interpolator);
  }

  /** The animated fraction, 0 to 1. */
  @Override
  float getCurrVelocity() {
    return animator.getAnimatedFraction();
  }

  /** The current animated value as a float. */
  @Override
  float getCurrX() {
    return ((Number) animator.getAnimatedValue()).floatValue();
  }

  /** The duration in milliseconds. */
  @Override
  long getStartTime() {
    return animator.getDuration();
  }

  /** Animates an int from {@code from} to {@code to}. */
  @Override
  void startScroll(int from, int to) {
    animator.setIntValues(from, to);
  }

  /** Cancels the animation. */
  @Override
  public void abortAnimation() {
    animator.cancel();
  }

  /** The current animated value as an int. */
  @Override
  public int getCurrY() {
    return ((Number) animator.getAnimatedValue()).intValue();
  }

  @Override
  public boolean isFinished() {
    return !animator.isRunning();
  }

  /** Starts the animation from its first value. */
  @Override
  public void reset() {
    animator.start();
  }
}
