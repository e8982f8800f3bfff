// Stand-in for the support library's AccessibilityDelegateCompat: the framework View.AccessibilityDelegate, handing node info over as a NodeInfo.
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public class ViewAccessibilityDelegate extends View.AccessibilityDelegate {
  @Override
  public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
    onInitializeAccessibilityNodeInfo(host, new NodeInfo(info));
  }

  public void onInitializeAccessibilityNodeInfo(View host, NodeInfo info) {
    super.onInitializeAccessibilityNodeInfo(host, info.mInfo);
  }
}
