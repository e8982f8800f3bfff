// Stand-in for the Butterfly animation library's animator listener of ButterflyView.
package unnamed;

import android.animation.Animator;

import com.google.android.libraries.material.butterfly.ButterflyView;

/** Redraws the stage when its animation stops, so the frame it stopped on is shown. */
public final class ButterflyAnimatorListener implements Animator.AnimatorListener {
  private final ButterflyView view;

  public ButterflyAnimatorListener(ButterflyView view) {
    this.view = view;
  }

  @Override
  public void onAnimationStart(Animator animation) {}

  @Override
  public void onAnimationEnd(Animator animation) {
    view.invalidate();
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    view.invalidate();
  }

  @Override
  public void onAnimationRepeat(Animator animation) {}
}
