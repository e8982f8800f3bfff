/*
 * Turns pull-to-refresh on only while the list is scrolled to its very top.
 */
package unnamed;

import android.widget.AbsListView;

final class ScrollEnableListener implements AbsListView.OnScrollListener {
  private ReceiptListFragment owner;

  ScrollEnableListener(ReceiptListFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState) {}

  @Override
  public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
    boolean enablePtr = true;
    // A missing or empty list leaves refresh enabled.
    if (owner.listView != null && owner.listView.getChildCount() > 0) {
      boolean firstItemVisible = i == 0;
      // Both checks are needed: with position 0 first but its row's top at -12, the list is partly
      // scrolled, so refresh is turned off.
      boolean topOfFirstItemVisible = owner.listView.getChildAt(0).getTop() >= 0;
      if (!firstItemVisible || !topOfFirstItemVisible) {
        enablePtr = false;
      }
    }

    owner.swipeRefreshLayout.setEnabled(enablePtr);
  }
}
