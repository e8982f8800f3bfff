/*
 * Saves the edit form when the keyboard's Done action fires on the field it is attached to.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class DoneActionListener implements TextView.OnEditorActionListener {
  private EditInfoFragment owner;

  DoneActionListener(EditInfoFragment owner) {
    this.owner = owner;
  }

  @Override
  public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Returning true consumes Done; any other action returns false and keeps its default handling.
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      owner.saveInitials();
      return true;
    }
    return false;
  }
}
