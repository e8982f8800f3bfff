/*
 * Feeds the pager from HomeActivity.tabs: the page count is the list size, and each page is the
 * first element of its entry.
 */
package unnamed;

import com.google.android.apps.instore.consumer.ui.home.HomeActivity;

/**
 * ViewPager adapter for tab pages.
 */
public final class HomeTabsAdapter extends TabFragmentAdapter {
    private HomeActivity activity;

    public HomeTabsAdapter(HomeActivity activity, FragmentManagerWrapper fragmentManagerWrapper) {
        super(fragmentManagerWrapper);
        this.activity = activity;
    }

    @Override
    public final BaseFragment getItem(int i) {
        // Reads the list on each call, so pages follow the current contents of activity.tabs.
        return activity.tabs.get(i).first;
    }

    @Override
    public final int getCount() {
        return activity.tabs.size();
    }
}
