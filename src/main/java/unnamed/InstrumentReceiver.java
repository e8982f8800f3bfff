/*
 * Broadcast receiver that ignores the intent's contents and asks its owning fragment to recheck
 * account state on every broadcast it receives.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class InstrumentReceiver extends BroadcastReceiver {
    private InstrumentManagerFragment owner;

    InstrumentReceiver(InstrumentManagerFragment instrumentManagerFragment) {
        this.owner = instrumentManagerFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.owner.refreshAccountState();
    }
}
