/*
 * Asks the user to confirm resetting the consumer ID for one store. On a tap it builds an alert
 * dialog worded for that store. Its confirm button gets a listener holding the store name and
 * consumer ID from the row's setting; the other button only closes the dialog, and the dialog can
 * also be cancelled.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.ui.settings.PrivacySettingsFragment;

final class ResetIdClickListener implements View.OnClickListener {
    private ChainSettingsAdapter adapter;
    private ConsumerProtos.StoreSetting item;

    ResetIdClickListener(ChainSettingsAdapter chainSettingsAdapter, ConsumerProtos.StoreSetting item) {
        adapter = chainSettingsAdapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        PrivacySettingsFragment privacySettingsFragment = adapter.fragment;
        // Both values come from the setting captured when the row was bound, not from the
        // fragment's current list.
        String consumerId = item.consumerId;
        String storeName = item.storeInfo.storeName;
        AlertDialog.Builder builder = new AlertDialog.Builder(privacySettingsFragment.getActivity(), R.style.Theme_Instore_Dialog_Alert);
        builder.setTitle(R.string.reset_id_title);
        builder.setMessage(privacySettingsFragment.getString(R.string.reset_id_message, storeName));
        builder.setPositiveButton(R.string.reset_id_confirm, new ResetIdConfirmListener(privacySettingsFragment, storeName, consumerId));
        builder.setNegativeButton(17039360, null);
        builder.setCancelable(true);
        builder.show();
    }
}
