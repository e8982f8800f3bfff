/*
 * Retry action for message rows, which asks the fragment's instrument manager to load instruments
 * again for its activity.
 */
package unnamed;

import android.view.View;

final class ManageInstrumentsClickListener implements View.OnClickListener {
    private InstrumentAdapter adapter;

    ManageInstrumentsClickListener(InstrumentAdapter instrumentAdapter) {
        this.adapter = instrumentAdapter;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.fragment.instrumentManager.loadInstruments(this.adapter.fragment.getActivity());
    }
}
