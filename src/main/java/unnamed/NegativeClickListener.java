/*
 * Passes a negative button click to the ConfirmationListener that ParcelReader finds for the
 * fragment.
 */
package unnamed;

import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
  private ConfirmationFragment owner;

  NegativeClickListener(ConfirmationFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(View v) {
    // The listener is looked up again on every click rather than held.
    ParcelReader.findListener(owner, ConfirmationListener.class).onNegative();
  }
}
