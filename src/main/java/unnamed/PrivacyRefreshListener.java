/*
 * Reloads the privacy fragment's chain settings whenever the refresh callback fires.
 */
package unnamed;

import com.google.android.apps.instore.consumer.ui.settings.PrivacySettingsFragment;

public final class PrivacyRefreshListener implements RefreshListener {
    private PrivacySettingsFragment fragment;

    public PrivacyRefreshListener(PrivacySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        fragment.loadChainSettings();
    }
}
