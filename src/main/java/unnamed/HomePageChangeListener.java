/*
 * Keeps the home activity's tabs in step with the pager. While a page scrolls it passes offsets to
 * the two visible pages and to every tab view. When a page is selected it records an analytics
 * screen view for that page.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.apps.instore.consumer.ui.home.HomeActivity;
import com.google.android.apps.instore.consumer.ui.home.TabView;
import com.google.android.apps.instore.consumer.ui.stores.StoreDirectoryFragment;

public final class HomePageChangeListener implements PageChangeListener {
    private HomeActivity activity;
    private Context context;

    public HomePageChangeListener(HomeActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * i is the leftmost visible page and f its scroll fraction. Page i gets f and page i+1 gets f
     * minus 1, their tabs get f and 1 minus f, and every other tab gets 1. For example, i = 0 and
     * f = 0.25 give tab offsets 0.25, 0.75 and 1 for tabs 0, 1 and 2.
     */
    @Override
    public final void onPageScrolled(int i, float f) {
        Tab tab;
        int j = 0;
        while (j < activity.tabs.size()) {
            BitmapHolder BitmapHolder = this.activity.tabs.get(j);
            final float offset;
            if (j == i) {
                if (BitmapHolder.first instanceof ScrollAware) {
                    ((ScrollAware) BitmapHolder.first).onScroll(f);
                }
                offset = f;
            } else if (j == i + 1) {
                if (BitmapHolder.first instanceof ScrollAware) {
                    ((ScrollAware) BitmapHolder.first).onScroll(-1F + f);
                }
                offset = 1.0F - f;
            } else {
                offset = 1.0F;
            }
            tab = ((Tab) (BitmapHolder.second));
            View view = tab.customView;
            if (view instanceof TabView) {
                ((TabView) view).setOffset(offset);
            }
            j++;
        }
    }

    @Override
    public final void onPageSelected(int i) {
        // Page 0 also records a receipts-view event. Pages outside 0 to 2 pass a null class to
        // trackScreen.
        Class<? extends BaseFragment> fragment = null;
        switch (i) {
            default:
                break;

            case 0:
                fragment = ReceiptListFragment.class;
                NpsManager.getInstance(activity).recordEvent("VIEW_RECEIPTS");
                break;

            case 1:
                fragment = HomeFragment.class;
                break;

            case 2:
                fragment = StoreDirectoryFragment.class;
                break;
        }
        AnalyticsHelper.trackScreen(context, fragment);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
