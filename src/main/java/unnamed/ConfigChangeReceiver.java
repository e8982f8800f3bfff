/*
 * Forwards every broadcast it receives, whatever its action, to the owning fragment's
 * reloadConfiguration, so each registered change starts a fresh error check.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConfigChangeReceiver extends BroadcastReceiver {
    private ProximityErrorFragment owner;

    ConfigChangeReceiver(ProximityErrorFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.owner.reloadConfiguration();
    }
}
