/*
 * Forwards each received broadcast to the owning fragment's refreshInstrumentState and ignores the
 * intent's contents; the fragment registers it for instrument state changes.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PaymentInstrumentStateReceiver extends BroadcastReceiver {
    private PaymentInstrumentFragment owner;

    PaymentInstrumentStateReceiver(PaymentInstrumentFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.owner.refreshInstrumentState();
    }
}
