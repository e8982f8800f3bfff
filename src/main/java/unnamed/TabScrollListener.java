package unnamed;

import android.support.design.widget.TabLayout;

/**
 * Scrolls a {@link TabLayout} horizontally to the position reported by an animation.
 */
public final class TabScrollListener implements AnimationListener {
  private TabLayout tabLayout;

  public TabScrollListener(TabLayout tabLayout2) {
    this.tabLayout = tabLayout2;
  }

  @Override
  public final void onAnimationUpdate(AnimatorWrapper animatorWrapper) {
    // Scrolls horizontally only, and the vertical offset is always reset to 0.
    this.tabLayout.scrollTo(animatorWrapper.animator.getCurrY(), 0);
  }
}
