// Stand-in for the support library's ValueAnimatorCompat animator-listener proxy: told when a ScrollerBase animation ends or is cancelled.
package unnamed;

public interface ScrollListener {
  void onAnimationEnd();

  void onAnimationCancel();
}
