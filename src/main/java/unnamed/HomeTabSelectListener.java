/*
 * Logs an analytics event naming the pressed tab by its position, then lets the pager wrapper
 * scroll to it.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.google.android.apps.instore.consumer.ui.home.HomeActivity;

public final class HomeTabSelectListener extends ViewPagerWrapper {
    private HomeActivity activity;

    public HomeTabSelectListener(HomeActivity activity, ViewPager viewPager) {
        super(viewPager);
        this.activity = activity;
    }

    @Override
    public final void scrollToPage(Tab tab) {
        // Tabs are matched by identity against each entry's second element, and positions 0 to 2
        // map to fixed labels while others get null. Each matching entry logs one event, and the
        // scroll still happens when none matches.
        for (int i = 0; i < activity.tabs.size(); i++) {
            BitmapHolder BitmapHolder = activity.tabs.get(i);
            if (BitmapHolder.second == tab) {
                String s;
                switch (i) {
                case 0:
                    s = "PurchasesTab";
                    break;

                case 1:
                    s = "DrawereHome";
                    break;

                case 2:
                    s = "StoresTab";
                    break;

                default:
                    s = null;
                    break;
                }
                AnalyticsHelper.trackEvent(activity, "ui_action", "homepage_item_press", s, null);
            }
        }
        super.scrollToPage(tab);
    }
}
