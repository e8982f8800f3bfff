/*
 * Supplies the welcome pager with one WarmWelcomePageFragment per slot of the activity's pages
 * array. Each slot is filled on first request with a fragment whose arguments carry the slot's
 * position. destroyItem does nothing, so fragments stay cached in the array.
 */
package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;

import com.google.android.apps.instore.consumer.ui.onboarding.welcome.WarmWelcomeActivity;

public final class WarmWelcomePagerAdapter extends TabFragmentAdapter {
    public final WarmWelcomeActivity activity;

    public WarmWelcomePagerAdapter(WarmWelcomeActivity activity, FragmentManagerWrapper fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // The count is the length of the activity's array, which must not exceed the three entries
        // in WarmWelcomePageFragment.PAGES.
        return activity.pages.length;
    }

    @Override
    public final BaseFragment getItem(int position) {
        // Page fragments are created lazily and cached in the activity
        if (activity.pages[position] == null) {
            WarmWelcomePageFragment[] pages = activity.pages;
            WarmWelcomePageFragment fragment = new WarmWelcomePageFragment();
            Bundle bundle = new Bundle();
            // The position becomes the fragment's index into PAGES.
            bundle.putInt("DATA_INDEX_KEY", position);
            fragment.setArguments(bundle);
            pages[position] = fragment;
        }
        return activity.pages[position];
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {}
}
