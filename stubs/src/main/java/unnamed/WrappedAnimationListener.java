// Stand-in for the support library's ValueAnimatorCompat update-listener proxy: forwards framework animation frames to an AnimationListener.
package unnamed;

import android.animation.ValueAnimator;

public final class WrappedAnimationListener implements ValueAnimator.AnimatorUpdateListener {
  private final AnimatorWrapper wrapper;
  private final AnimationListener listener;

  WrappedAnimationListener(AnimatorWrapper wrapper, AnimationListener listener) {
    this.wrapper = wrapper;
    this.listener = listener;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    listener.onAnimationUpdate(wrapper);
  }
}
