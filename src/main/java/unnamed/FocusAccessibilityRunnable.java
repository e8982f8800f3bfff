/*
 * Announces the focused field to accessibility services; EditInfoFragment posts it with a delay on
 * resume.
 */
package unnamed;

import android.view.accessibility.AccessibilityEvent;

final class FocusAccessibilityRunnable implements Runnable {
  private EditInfoFragment owner;

  FocusAccessibilityRunnable(EditInfoFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    // Skipped if the fragment is no longer resumed when the delay ends.
    if (owner.isResumed()) {
      owner.focusedView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }
  }
}
