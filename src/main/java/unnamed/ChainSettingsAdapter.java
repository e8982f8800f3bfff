/*
 * Shows one row per store setting held by the privacy settings fragment, and reads the fragment's
 * list on every count and bind instead of keeping its own copy. Each row shows the store's name
 * and gets a reset button whose click listener carries that row's setting into the reset
 * confirmation flow.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.ui.settings.PrivacySettingsFragment;

public final class ChainSettingsAdapter extends RecyclerAdapter {
    final PrivacySettingsFragment fragment;

    public ChainSettingsAdapter(PrivacySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getItemCount() {
        // The count comes straight from the fragment's list, so it follows whatever list the
        // fragment holds at the time.
        return fragment.storeSettings.size();
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chain_settings_row, parent, false);
        return new ChainSettingsViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerHolder holder, int position) {
        ChainSettingsViewHolder chainHolder = (ChainSettingsViewHolder) holder;
        ConsumerProtos.StoreSetting storeSetting = fragment.storeSettings.get(position);
        chainHolder.title.setText(storeSetting.storeInfo.storeName);
        // A new listener is made on each bind, so a recycled row's button acts on the setting it
        // now shows, not the one bound before.
        chainHolder.resetButton.setOnClickListener(new ResetIdClickListener(this, storeSetting));
    }
}
