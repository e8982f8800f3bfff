/*
 * Moves the pause duration one step shorter; the decrease button is disabled at index 0, which
 * keeps the index from going negative.
 */
package unnamed;

import android.view.View;

final class PreviousValueClickListener implements View.OnClickListener {
    private ClearHistoryDialog dialog;

    PreviousValueClickListener(ClearHistoryDialog instance) {
        this.dialog = instance;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.setSelectedIndex(this.dialog.selectedIndex - 1);
    }
}
