// Stand-in for the support library's FragmentTransaction: the framework's transaction under the support types.
package unnamed;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.view.View;

public class FragmentTransactionWrapper {
  private final FragmentTransaction transaction;
  private final Context context;

  FragmentTransactionWrapper(FragmentTransaction transaction, Context context) {
    this.transaction = transaction;
    this.context = context;
  }

  public FragmentTransactionWrapper add(Fragment fragment, String tag) {
    transaction.add(fragment, tag);
    return this;
  }

  public FragmentTransactionWrapper add(int containerId, Fragment fragment) {
    transaction.add(containerId, fragment);
    return this;
  }

  public FragmentTransactionWrapper add(int containerId, Fragment fragment, String tag) {
    transaction.add(containerId, fragment, tag);
    return this;
  }

  public FragmentTransactionWrapper replace(int containerId, Fragment fragment) {
    transaction.replace(containerId, fragment);
    return this;
  }

  public FragmentTransactionWrapper replace(int containerId, Fragment fragment, String tag) {
    transaction.replace(containerId, fragment, tag);
    return this;
  }

  public FragmentTransactionWrapper remove(Fragment fragment) {
    transaction.remove(fragment);
    return this;
  }

  public FragmentTransactionWrapper attach(Fragment fragment) {
    transaction.attach(fragment);
    return this;
  }

  public FragmentTransactionWrapper detach(Fragment fragment) {
    transaction.detach(fragment);
    return this;
  }

  public FragmentTransactionWrapper addToBackStack(String name) {
    transaction.addToBackStack(name);
    return this;
  }

  public FragmentTransactionWrapper addSharedElement(View view, String name) {
    transaction.addSharedElement(view, name);
    return this;
  }

  public FragmentTransactionWrapper setCustomAnimations(int enter, int exit) {
    return setCustomAnimations(enter, exit, 0, 0);
  }

  /**
   * The framework animates fragments with animators only; a view-animation resource is dropped
   * (replaced by no animation) instead of failing the transaction.
   */
  public FragmentTransactionWrapper setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
    transaction.setCustomAnimations(animator(enter), animator(exit), animator(popEnter), animator(popExit));
    return this;
  }

  private int animator(int id) {
    // Unlike this stub, the support library's transaction also plays view-animation (anim)
    // resources; here any id whose resource type is not animator becomes 0.
    return id != 0 && "animator".equals(context.getResources().getResourceTypeName(id)) ? id : 0;
  }

  public int commit() {
    return transaction.commit();
  }
}
