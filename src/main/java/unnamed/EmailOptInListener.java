/*
 * Saves the email opt-in checkbox state: it logs an analytics event, then passes the manager's
 * settings copy to updateSettings with only the opt-in flag changed.
 */
package unnamed;

import android.widget.CompoundButton;

final class EmailOptInListener implements CompoundButton.OnCheckedChangeListener {
    private SettingsFragment settingsFragment;

    EmailOptInListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
        // This runs on every change of the checked state, including changes made in code through
        // setChecked, such as the settings screen's refresh.
        AnalyticsHelper.trackEvent(settingsFragment.getContext(), "ui_action", "checkbox", "SettingsEmails", null);
        ConsumerManager accountManager = settingsFragment.accountManager;
        ConsumerSettings updatedSettings = accountManager.settings.copy();
        updatedSettings.emailOptIn = isChecked;
        accountManager.updateSettings(updatedSettings);
    }
}
