// Stand-in for the support library's DialogFragment: shows its dialog when added without a container.
package unnamed;

public class BaseDialogFragment extends BaseFragment {
  /** Shows this fragment's dialog, adding the fragment to the manager under the tag. */
  public void show(FragmentManagerWrapper manager, String tag) {
    show(manager.manager, tag);
  }
}
