/*
 * Reloads the privacy fragment's chain settings on every broadcast it receives. The intent's
 * action is never checked, so the filter the receiver is registered with decides which broadcasts
 * trigger a reload.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.consumer.ui.settings.PrivacySettingsFragment;

public final class PrivacyRefreshReceiver extends BroadcastReceiver {
    private PrivacySettingsFragment fragment;

    public PrivacyRefreshReceiver(PrivacySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        fragment.loadChainSettings();
    }
}
