/*
 * Wraps a ViewPager so that a Tab is shown by setting the pager's current item to the tab's
 * position.
 */
package unnamed;

import android.support.v4.view.ViewPager;

public class ViewPagerWrapper {
    final ViewPager pager;

    public void scrollToPage(Tab tab) {
        this.pager.setCurrentItem(tab.position);
    }

    public ViewPagerWrapper(ViewPager pager) {
        this.pager = pager;
    }
}
