// Stand-in for the support library's AccessibilityRecordCompat: setters on a framework AccessibilityRecord.
package unnamed;

import android.view.accessibility.AccessibilityRecord;

public class AccessibilityRecordCompat {
  private final AccessibilityRecord record;

  public AccessibilityRecordCompat(AccessibilityRecord record) {
    this.record = record;
  }

  public void setScrollable(boolean scrollable) {
    record.setScrollable(scrollable);
  }

  public void setScrollX(int scrollX) {
    record.setScrollX(scrollX);
  }

  public void setScrollY(int scrollY) {
    record.setScrollY(scrollY);
  }

  public void setMaxScrollX(int maxScrollX) {
    record.setMaxScrollX(maxScrollX);
  }

  public void setMaxScrollY(int maxScrollY) {
    record.setMaxScrollY(maxScrollY);
  }
}
