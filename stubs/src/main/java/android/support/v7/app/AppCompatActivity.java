// Stand-in for the support library's AppCompatActivity: the framework's action bar under the support names.
package android.support.v7.app;

import android.app.ActionBar;
import android.support.v7.widget.Toolbar;

import unnamed.ActionBarWrapper;
import unnamed.HostActivity;

public class AppCompatActivity extends HostActivity {
  /** Installs the toolbar as this activity's action bar. */
  public void setSupportActionBar(Toolbar toolbar) {
    setActionBar(toolbar);
  }

  /** The action bar, or null when the activity has none. */
  public ActionBarWrapper getSupportActionBar() {
    ActionBar actionBar = getActionBar();
    return actionBar == null ? null : new ActionBarWrapper(actionBar);
  }
}
