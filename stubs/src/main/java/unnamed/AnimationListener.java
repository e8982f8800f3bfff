// Stand-in for the support library's ValueAnimatorCompat.AnimatorUpdateListener: called on each frame of an AnimatorWrapper.
package unnamed;

public interface AnimationListener {
  void onAnimationUpdate(AnimatorWrapper animator);
}
