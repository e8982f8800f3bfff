/*
 * Passes incognito-state broadcasts to the privacy settings fragment. For the incognito-changed
 * action only, it reads the flag and the expiry time from the intent and asks the fragment to show
 * them.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.consumer.ui.settings.PrivacySettingsFragment;

public final class IncognitoChangedReceiver extends BroadcastReceiver {
    private PrivacySettingsFragment fragment;

    public IncognitoChangedReceiver(PrivacySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean isIncognito;

        if ("com.google.android.apps.instore.consumer.user.IncognitoManager.ACTION_INCOGNITO_CHANGED".equals(intent.getAction())) {
            // Missing extras fall back to not incognito and an expiry time of 0.
            isIncognito = intent.getBooleanExtra("isIncognito", false);
            fragment.showIncognitoStatus(isIncognito, intent.getLongExtra("expireTime", 0));
        }
    }
}
