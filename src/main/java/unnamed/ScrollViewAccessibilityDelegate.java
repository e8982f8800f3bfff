/*
 * Accessibility delegate for NestedScrollView that reports the view as a ScrollView. It scrolls
 * forward or backward by one page of visible height, smooth-scrolling and clamping to
 * 0..scrollRange. Node info offers only the actions that can still move, and events carry the
 * current scroll position and range.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ScrollView;

import com.google.android.apps.instore.consumer.ui.toolbar.NestedScrollView;

public final class ScrollViewAccessibilityDelegate extends ViewAccessibilityDelegate {
  @Override
  public final boolean performAccessibilityAction(View host, int action, Bundle arguments) {
    int i = 0;
    // Actions the base delegate handles are not processed again here.
    if (super.performAccessibilityAction(host, action, arguments)) {
      return true;
    }
    // The host must be a NestedScrollView, or the cast throws.
    NestedScrollView nsvHost = (NestedScrollView) host;
    if (!nsvHost.isEnabled()) {
      return false;
    }
    switch (action) {
      case 4096: // scroll forward
        // A page is the height minus vertical padding. Example: height 1000 with padding 50 and 50
        // gives 900. From scrollY 200 with range 1500 the target is 1100. From 1000 the target
        // clamps to 1500.
        i = Math.min((nsvHost.getHeight() - nsvHost.getPaddingBottom()) - nsvHost.getPaddingTop() + nsvHost.getScrollY(), nsvHost.getScrollRange());
        if (i == nsvHost.getScrollY()) {
          return false;
        }
        nsvHost.smoothScrollTo(0, i);
        return true;
      case 8192: // scroll backward
        // Moves back one page, stopping at 0. Already at the top, it returns false.
        i = Math.max(nsvHost.getScrollY() - ((nsvHost.getHeight() - nsvHost.getPaddingBottom()) - nsvHost.getPaddingTop()), 0);
        if (i != nsvHost.getScrollY()) {
          nsvHost.smoothScrollTo(0, i);
          return true;
        }
        return false;
      default:
        return false;
    }
  }

  @Override
  public final void onInitializeAccessibilityNodeInfo(View host, NodeInfo info) {
    super.onInitializeAccessibilityNodeInfo(host, info);
    NestedScrollView nsvHost = (NestedScrollView) host;
    info.setClassName(ScrollView.class.getName());
    if (nsvHost.isEnabled()) {
      int scrollRange = nsvHost.getScrollRange();
      // A range of 0 means the content fits, so no scroll actions or scrollable flag are reported.
      if (scrollRange > 0) {
        info.setScrollable(true);
        if (nsvHost.getScrollY() > 0) {
          info.addAction(8192);
        }
        if (nsvHost.getScrollY() < scrollRange) {
          info.addAction(4096);
        }
      }
    }
  }

  @Override
  public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
    super.onInitializeAccessibilityEvent(host, event);
    NestedScrollView nsvHost = (NestedScrollView) host;
    event.setClassName(ScrollView.class.getName());
    AccessibilityRecordCompat record = AccessibilityEventCompat.asRecord(event);
    record.setScrollable(nsvHost.getScrollRange() > 0);
    record.setScrollX(nsvHost.getScrollX());
    record.setScrollY(nsvHost.getScrollY());
    record.setMaxScrollX(nsvHost.getScrollX());
    record.setMaxScrollY(nsvHost.getScrollRange());
  }
}
