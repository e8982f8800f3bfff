/*
 * Contract for a fragment type that accepts animator listeners added to it.
 */
package unnamed;

import android.animation.Animator;

public interface AnimatorListenerRegistrar<E extends BaseFragment & AnimatorListenerRegistrar<E>> {
  void addAnimatorListener(Animator.AnimatorListener animatorListener);
}
