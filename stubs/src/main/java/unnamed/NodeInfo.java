// Stand-in for the support library's AccessibilityNodeInfoCompat: a framework AccessibilityNodeInfo and setters on it.
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public class NodeInfo {
  public static final Impl IMPL = new Impl();
  public final AccessibilityNodeInfo mInfo;

  public NodeInfo(AccessibilityNodeInfo info) {
    this.mInfo = info;
  }

  public void setClassName(CharSequence className) {
    mInfo.setClassName(className);
  }

  public void setScrollable(boolean scrollable) {
    mInfo.setScrollable(scrollable);
  }

  public void addAction(int action) {
    mInfo.addAction(action);
  }

  /**
   * The methods call the framework with no platform-version check, unlike the support library,
   * whose implementation is chosen by the device's API level.
   */
  public static final class Impl {
    public void setHintText(AccessibilityNodeInfo info, CharSequence hint) {
      info.setHintText(hint);
    }

    public void setLabelFor(AccessibilityNodeInfo info, View labeled) {
      info.setLabelFor(labeled);
    }

    public void setContentInvalid(AccessibilityNodeInfo info, boolean invalid) {
      info.setContentInvalid(invalid);
    }

    public void setError(AccessibilityNodeInfo info, CharSequence error) {
      info.setError(error);
    }
  }
}
