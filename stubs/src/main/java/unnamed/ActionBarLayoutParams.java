// Stand-in for the support library's ActionBar.LayoutParams: the framework's action-bar layout params.
package unnamed;

import android.app.ActionBar;

public class ActionBarLayoutParams extends ActionBar.LayoutParams {
  public ActionBarLayoutParams(int width, int height) {
    super(width, height);
  }
}
