// Stand-in for the support library's AccessibilityEventCompat: an accessibility event seen as the record it is.
package unnamed;

import android.view.accessibility.AccessibilityEvent;

public final class AccessibilityEventCompat {
  private AccessibilityEventCompat() {
  }

  public static AccessibilityRecordCompat asRecord(AccessibilityEvent event) {
    return new AccessibilityRecordCompat(event);
  }
}
