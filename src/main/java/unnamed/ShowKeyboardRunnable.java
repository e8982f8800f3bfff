/*
 * Opens the soft keyboard for the fragment's focused field; EditInfoFragment posts it with a delay
 * on resume.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
  private EditInfoFragment owner;

  ShowKeyboardRunnable(EditInfoFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    // Skipped if the fragment has paused before the delay ends.
    if (owner.isResumed()) {
      InputMethodManager imm = (InputMethodManager) owner.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      // SHOW_IMPLICIT marks the request as one the user did not ask for directly.
      imm.showSoftInput(owner.focusedView, InputMethodManager.SHOW_IMPLICIT);
    }
  }
}
