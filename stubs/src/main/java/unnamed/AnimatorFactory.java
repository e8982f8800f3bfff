// Stand-in for the support library's design ViewUtils.createAnimator: a new AnimatorWrapper on a framework ValueAnimator.
package unnamed;

public final class AnimatorFactory {
  private AnimatorFactory() {
  }

  public static AnimatorWrapper create() {
    return new AnimatorWrapper(new ValueAnimatorScroller());
  }
}
