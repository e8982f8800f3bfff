/*
 * Animator listener whose end callback only forwards to the adapter's default, so attaching it
 * adds no behavior.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class NoOpAnimatorListener extends AnimatorListenerAdapter
  {
    @Override
    public final void onAnimationEnd(Animator animation)
    {
      super.onAnimationEnd(animation);
    }
  }
