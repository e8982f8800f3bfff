/*
 * Shows a bottom-anchored dialog listing the user's payment instruments from InstrumentManager,
 * with the one whose id came in the arguments marked. refreshInstrumentList turns the manager's
 * state into InstrumentItem rows and loads them into the shared adapter. It runs when the dialog
 * is built and again on each state-change broadcast received while the fragment is resumed. Row
 * taps go to InstrumentItemClickListener.
 */
package unnamed;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import com.google.android.apps.instore.consumer.R;

import java.util.ArrayList;
import java.util.List;

public class InstrumentSelectionFragment extends BaseDialogFragment {
    private static IntentFilter STATE_FILTER = new IntentFilter("com.google.android.apps.instore.consumer.instruments.InstrumentManager.STATE_CHANGED");
    public static final String TAG = InstrumentSelectionFragment.class.getCanonicalName();
    /**
     * Read from the KEY_SELECTED_INSTRUMENT argument; when it is null, no card row is checked.
     */
    String selectedInstrumentId;
    InstrumentManager instrumentManager;
    InstrumentAdapter adapter;
    private BroadcastReceiver stateReceiver = new InstrumentStateReceiver(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.selectedInstrumentId = getArguments().getString("KEY_SELECTED_INSTRUMENT");
        this.instrumentManager = InstrumentManager.getInstance((Context) getActivity());
        this.adapter = new InstrumentAdapter(this, getActivity(), new ArrayList());
    }

    @Override
    public final void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Full width and wrap-content height, anchored at the bottom centre.
        window.setLayout(-1, -2);
        window.setBackgroundDrawableResource(android.R.color.white);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setWindowAnimations(R.style.BottomDialogAnimation);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The receiver is registered only while resumed and is removed in onPause, so the list
        // refreshes only while the dialog is in the foreground.
        AppSettingsProvider.getInstance(getActivity()).registerReceiver(this.stateReceiver, STATE_FILTER);
    }

    @Override
    public final void onPause() {
        AppSettingsProvider.getInstance(getActivity()).unregisterReceiver(this.stateReceiver);
        super.onPause();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        refreshInstrumentList();
        // The click listener needs the dialog, which exists only after create(), so the listener
        // gets this holder and the dialog is stored into it afterwards.
        ValueHolder<Dialog> valueHolder = new ValueHolder<>();
        valueHolder.value = new AlertBuilder(getActivity(), R.style.Theme_Instore_Dialog_Alert).setTitle(R.string.choose_card_title).setAdapter(this.adapter, new InstrumentItemClickListener(this, valueHolder)).create();
        return (Dialog) valueHolder.value;
    }

    final void refreshInstrumentList() {
        List<InstrumentItem> list;
        // This is the starting capacity when no instrument list exists, enough for the trailing
        // "no card" entry.
        int instType = 1;
        int state = this.instrumentManager.state;
        switch (state) {
            case 0:
                List<SettingsState> instruments = this.instrumentManager.instruments;
                // State 0 lists every instrument plus one "no card" entry at the end. Example: 3
                // instruments give a capacity of 4 and the rows card, card, card, none.
                list = new ArrayList<>(instruments != null ? 1 + instruments.size() : instType);
                if (instruments != null) {
                    for (SettingsState instrument : instruments) {
                        list.add(new InstrumentItem(instrument, 0, false));
                    }
                }
                list.add(new InstrumentItem(null, 0, false));
                break;
            case 1:
                // State 1 yields a single loading row, and states 2 and 3 each yield a single
                // message row.
                list = new ArrayList<>(5);
                list.add(new InstrumentItem(null, 0, true));
                break;
            case 2:
                list = new ArrayList<>(5);
                list.add(new InstrumentItem(null, R.string.instruments_network_error, false));
                break;
            case 3:
                list = new ArrayList<>(5);
                list.add(new InstrumentItem(null, R.string.instruments_load_failed, false));
                break;
            default:
                throw new IllegalStateException(new StringBuilder(44).append("Unknown instrument manager state:").append(state).toString());
        }
        // Clearing and refilling the adapter replaces the rows in the list the open dialog already
        // shows.
        this.adapter.clear();
        this.adapter.addAll(list);
    }
}
