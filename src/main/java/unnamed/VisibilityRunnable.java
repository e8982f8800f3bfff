/*
 * Sets a stored view to a stored visibility when run; WarmWelcomePageFragment uses it as an
 * animation start action.
 */
package unnamed;

import android.view.View;

final class VisibilityRunnable implements Runnable
{
  private View view;
  private int visibility;
  
  VisibilityRunnable(WarmWelcomePageFragment fragment, View view, int visibility)
  {
    this.view = view;
    this.visibility = visibility;
  }
  
  @Override
  public final void run()
  {
    this.view.setVisibility(this.visibility);
  }
}
