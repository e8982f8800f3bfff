/*
 * Opens a confirmation dialog when the incognito control is tapped, choosing by the incognito
 * state read from the manager at click time. When incognito is on it shows the sign-out dialog,
 * otherwise the clear-history dialog; both go on the fragment's fragment manager with no tag.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.instore.consumer.ui.settings.PrivacySettingsFragment;
import com.google.android.apps.instore.consumer.user.IncognitoManager;

public final class IncognitoToggleListener implements View.OnClickListener {
    private PrivacySettingsFragment fragment;

    public IncognitoToggleListener(PrivacySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        IncognitoManager manager = IncognitoManager.getInstance(view.getContext());

        if (manager.isIncognito()) {
            SignOutConfirmDialog dialog = new SignOutConfirmDialog();
            dialog.show(fragment.getFragmentManager(), null);
        } else {
            ClearHistoryDialog dialog = new ClearHistoryDialog();
            dialog.show(fragment.getFragmentManager(), null);
        }
    }
}
