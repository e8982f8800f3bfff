/*
 * Handles taps on the instrument chooser's rows by row type. A card row reports the chosen
 * instrument, a "no card" row reports clearing, and each then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.apps.instore.consumer.R;

final class InstrumentItemClickListener implements DialogInterface.OnClickListener {
    private InstrumentSelectionFragment fragment;
    private ValueHolder holder;

    InstrumentItemClickListener(InstrumentSelectionFragment fragment, ValueHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.fragment.adapter.getItemViewType(which)) {
            case 0:
                // which is the adapter position, and holder.value holds the dialog, which is
                // filled after create() and so before any tap.
                ParcelReader.findListener(this.fragment, InstrumentPickerListener.class).onInstrumentSelected(((InstrumentItem) this.fragment.adapter.getItem(which)).instrument);
                ((android.app.AlertDialog) this.holder.value).getListView().announceForAccessibility(this.fragment.getString(R.string.card_selected_announcement));
                dialog.dismiss();
                return;
            case 1:
                ParcelReader.findListener(this.fragment, InstrumentPickerListener.class).onInstrumentCleared();
                dialog.dismiss();
                return;
            // Loading and message rows ignore the tap and leave the dialog open.
            default:
                return;
        }
    }
}
