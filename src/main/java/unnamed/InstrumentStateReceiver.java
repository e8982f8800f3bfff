/*
 * Rebuilds the selection fragment's instrument list whenever a broadcast arrives, ignoring what
 * the intent contains; the fragment registers it only while resumed.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class InstrumentStateReceiver extends BroadcastReceiver {
    private InstrumentSelectionFragment fragment;

    InstrumentStateReceiver(InstrumentSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.fragment.refreshInstrumentList();
    }
}
