// Stand-in for the support library's FragmentActivity: the framework's fragments and loaders under the support names.
package unnamed;

import android.app.Activity;
import android.app.LoaderManager;

public class HostActivity extends Activity {
  public FragmentManagerWrapper getSupportFragmentManager() {
    return new FragmentManagerWrapper(getFragmentManager(), this);
  }

  public LoaderManager getSupportLoaderManager() {
    return getLoaderManager();
  }
}
