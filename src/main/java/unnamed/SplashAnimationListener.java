/*
 * Reacts to the end of the splash animation by setting the fragment's pending flag. Only if the
 * fragment is resumed does it also refresh the views and try to navigate; start and repeat are
 * ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.google.android.apps.instore.consumer.ui.onboarding.splash.SplashFragment;

public final class SplashAnimationListener implements Animation.AnimationListener
{
  private SplashFragment fragment;
  
  public SplashAnimationListener(SplashFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onAnimationEnd(Animation animation)
  {
    this.fragment.pending = true;
    if (this.fragment.isResumed())
    {
      this.fragment.updateViews();
      this.fragment.navigateIfReady();
    }
  }
  
  @Override
  public final void onAnimationRepeat(Animation animation) {}
  
  @Override
  public final void onAnimationStart(Animation animation) {}
}
