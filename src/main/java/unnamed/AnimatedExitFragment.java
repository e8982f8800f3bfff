package unnamed;

import android.animation.Animator;

/** A fragment that plays an exit animation before it is replaced; the listener hears its end. */
public interface AnimatedExitFragment {
  void startExitAnimation(Animator.AnimatorListener listener);
}
