// Stand-in for the support library's ActionBar: the framework's action bar under the support type.
package unnamed;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ActionBarWrapper {
  private final ActionBar actionBar;

  public ActionBarWrapper(ActionBar actionBar) {
    this.actionBar = actionBar;
  }

  public Context getContext() {
    return actionBar.getThemedContext();
  }

  public void setDisplayOptions(int options, int mask) {
    actionBar.setDisplayOptions(options, mask);
  }

  public void setCustomView(View view, ActionBarLayoutParams params) {
    actionBar.setCustomView(view, params);
  }

  public void setBackgroundDrawable(Drawable drawable) {
    actionBar.setBackgroundDrawable(drawable);
  }

  public void setTitle(int resId) {
    actionBar.setTitle(resId);
  }

  public void setHomeAsUpIndicator(int resId) {
    actionBar.setHomeAsUpIndicator(resId);
  }

  public void setHomeButtonEnabled(boolean enabled) {
    actionBar.setHomeButtonEnabled(enabled);
  }
}
