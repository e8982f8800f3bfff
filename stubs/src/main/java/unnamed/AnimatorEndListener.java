// Stand-in for the support library's ValueAnimatorCompat listener adapter: passes the end and the cancel of an animation on to a listener (reset on end, release on cancel).
package unnamed;

public final class AnimatorEndListener implements ScrollListener {
  private final ViewCompatHelper listener;

  public AnimatorEndListener(AnimatorWrapper animator, ViewCompatHelper listener) {
    this.listener = listener;
  }

  @Override
  public void onAnimationEnd() {
    listener.reset();
  }

  @Override
  public void onAnimationCancel() {
    listener.release();
  }
}
