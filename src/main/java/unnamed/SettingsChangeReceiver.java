/*
 * On the settings-changed broadcast, refreshes the charge settings fragment from the opt-in
 * manager's current status and then clears its chargeState. Any other action is ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.consumer.ui.ChargeSettingsFragment;

public final class SettingsChangeReceiver extends BroadcastReceiver {
    private ChargeSettingsFragment fragment;

    public SettingsChangeReceiver(ChargeSettingsFragment parent) {
        this.fragment = parent;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.google.android.apps.instore.consumer.common.ACTION_SETTINGS_CHANGED".equals(intent.getAction())) {
            // The status is read at the moment the broadcast arrives, after the change.
            this.fragment.updateFromStatus(this.fragment.optInManager.settings.getStatus());
            this.fragment.chargeState = null;
        }
    }
}
