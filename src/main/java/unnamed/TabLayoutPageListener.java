/*
 * Mirrors pager movement onto a TabLayout held through a WeakReference, so the listener does not
 * keep the layout alive. The last two scroll states decide how scrolling and selection are shown.
 */
package unnamed;

import android.support.design.widget.TabLayout;

import java.lang.ref.WeakReference;

public final class TabLayoutPageListener implements PageChangeListener {
  private final WeakReference tabLayout;
  private int previousScrollState;
  private int scrollState;

  public TabLayoutPageListener(TabLayout tabLayout) {
    this.tabLayout = new WeakReference(tabLayout);
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
    previousScrollState = scrollState;
    scrollState = state;
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset) {
    TabLayout tabLayout = (TabLayout) this.tabLayout.get();
    if (tabLayout != null) {
      boolean z;
      // The third argument, updateSelectedText, is true in state 1, or in state 2 right after 1; a
      // 0-then-2 sequence passes false.
      if (scrollState == 1) {
        z = true;
      } else if (scrollState == 2 && previousScrollState == 1) {
        z = true;
      } else {
        z = false;
      }
      tabLayout.setScrollPosition(position, positionOffset, z);
    }
  }

  @Override
  public final void onPageSelected(int position) {
    TabLayout tabLayout = (TabLayout) this.tabLayout.get();
    // Skipped when the position already matches. With no mSelectedTab set, the current index counts as -1.
    if (tabLayout != null && (tabLayout.mSelectedTab != null ? tabLayout.mSelectedTab.position : -1) != position) {
      // The second argument is true only when scrollState is 0.
      tabLayout.selectTab(tabLayout.mTabs.get(position), scrollState == 0);
    }
  }
}
