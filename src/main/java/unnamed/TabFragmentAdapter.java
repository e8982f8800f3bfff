/*
 * Pager adapter that shows one fragment per position and reuses fragments through the fragment
 * manager instead of recreating them. Every add, attach and detach made during an update goes into
 * a single transaction that is opened lazily and that finishUpdate commits and executes. Fragments
 * are tagged by container id and position, so a detached page can be found and reattached later.
 * Only the primary fragment has its menu visibility and user-visible hint switched on.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public abstract class TabFragmentAdapter extends PagerAdapterBase {
    private final FragmentManagerWrapper fragmentManager;
    private FragmentTransactionWrapper currentTransaction;
    private BaseFragment currentFragment;

    public TabFragmentAdapter(FragmentManagerWrapper fragmentManager) {
        this.currentTransaction = null;
        this.currentFragment = null;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Called only when no fragment with this position's tag exists yet; the result is added under
     * that tag.
     */
    public abstract BaseFragment getItem(int position);

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }

        long itemId = (long) position;
        String tag = makeFragmentName(container.getId(), itemId);
        BaseFragment fragment = this.fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            this.currentTransaction.attach(fragment);
        } else {
            fragment = this.getItem(position);
            String fragmentName = makeFragmentName(container.getId(), itemId);
            this.currentTransaction.add(container.getId(), fragment, fragmentName);
        }

        // Newly shown pages start hidden, and setPrimaryItem switches visibility on for the
        // current page.
        if (fragment != this.currentFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }

        // Detaching keeps the fragment in the manager, so instantiateItem can find it by tag and
        // reattach it.
        this.currentTransaction.detach((BaseFragment) object);
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        BaseFragment fragment = (BaseFragment) object;
        if (fragment != this.currentFragment) {
            if (this.currentFragment != null) {
                this.currentFragment.setMenuVisibility(false);
                this.currentFragment.setUserVisibleHint(false);
            }

            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }

            this.currentFragment = fragment;
        }

    }

    @Override
    public final void finishUpdate(ViewGroup container) {
        if (this.currentTransaction != null) {
            this.currentTransaction.commit();
            this.currentTransaction = null;
            // Runs the committed transaction at once, so its changes take effect before
            // finishUpdate returns.
            this.fragmentManager.executePendingTransactions();
        }

    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return ((BaseFragment) object).getView() == view;
    }

    /**
     * Example: container id 7 and position 2 give "android:switcher:7:2".
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
