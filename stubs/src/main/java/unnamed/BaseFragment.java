// Stand-in for the support library's Fragment: the framework's fragment under the support names.
package unnamed;

import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Built on the framework's DialogFragment, because the app also adds its dialog fragments as plain
 * children of a container; a plain BaseFragment never shows a dialog.
 */
public class BaseFragment extends DialogFragment {
  /** Shared-element callbacks for entering and leaving, read by the transition helpers. */
  public TransitionCallback enterCallback;
  public TransitionCallback exitCallback;
  /** Whether the fragment adds items to the options menu. */
  public boolean hasOptionsMenu;

  @Override
  public void setHasOptionsMenu(boolean hasMenu) {
    super.setHasOptionsMenu(hasMenu);
    hasOptionsMenu = hasMenu;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (!(this instanceof BaseDialogFragment)) {
      setShowsDialog(false);
    }
  }

  /** The activity this fragment is attached to, or null. */
  public HostActivity getHostActivity() {
    return (HostActivity) getActivity();
  }

  /** The manager that holds this fragment. */
  public FragmentManagerWrapper getSupportFragmentManager() {
    return getFragmentManager() == null ? null : new FragmentManagerWrapper(getFragmentManager(), getActivity());
  }

  /** The manager of this fragment's children. */
  public FragmentManagerWrapper getSupportChildFragmentManager() {
    return new FragmentManagerWrapper(getChildFragmentManager(), getActivity());
  }
}
