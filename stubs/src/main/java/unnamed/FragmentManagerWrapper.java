// Stand-in for the support library's FragmentManager: the framework's FragmentManager under the support types.
package unnamed;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FragmentManagerWrapper {
  final FragmentManager manager;
  final Context context;

  public FragmentManagerWrapper(FragmentManager manager, Context context) {
    this.manager = manager;
    this.context = context;
  }

  public FragmentTransactionWrapper beginTransaction() {
    return new FragmentTransactionWrapper(manager.beginTransaction(), context);
  }

  public boolean executePendingTransactions() {
    return manager.executePendingTransactions();
  }

  /**
   * Here and in findFragmentByTag and getFragment, a framework fragment that is not a BaseFragment
   * makes the cast throw ClassCastException, unlike the support manager, which returns the
   * fragment.
   */
  public BaseFragment findFragmentById(int id) {
    return (BaseFragment) manager.findFragmentById(id);
  }

  public BaseFragment findFragmentByTag(String tag) {
    return (BaseFragment) manager.findFragmentByTag(tag);
  }

  public void putFragment(Bundle bundle, String key, Fragment fragment) {
    manager.putFragment(bundle, key, fragment);
  }

  public BaseFragment getFragment(Bundle bundle, String key) {
    return (BaseFragment) manager.getFragment(bundle, key);
  }

  /** The added fragments that are support fragments. */
  public List<BaseFragment> getFragments() {
    List<BaseFragment> fragments = new ArrayList<>();
    for (Fragment fragment : manager.getFragments()) {
      if (fragment instanceof BaseFragment) {
        fragments.add((BaseFragment) fragment);
      }
    }
    return fragments;
  }
}
