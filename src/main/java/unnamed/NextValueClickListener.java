/*
 * Moves the pause duration one step longer; the top end is guarded only by the dialog disabling
 * the increase button.
 */
package unnamed;

import android.view.View;

final class NextValueClickListener implements View.OnClickListener {
    private ClearHistoryDialog dialog;

    NextValueClickListener(ClearHistoryDialog instance) {
        this.dialog = instance;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.setSelectedIndex(this.dialog.selectedIndex + 1);
    }
}
