package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.consumer.ui.stores.StoreDirectoryFragment;

/**
 * Reloads the stores of a {@link StoreDirectoryFragment} when a broadcast is received.
 */
public final class StoreUpdateReceiver
    extends BroadcastReceiver {
    
    private StoreDirectoryFragment fragment;
    
    public StoreUpdateReceiver(final StoreDirectoryFragment fragment) {
        this.fragment = fragment;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // The intent's action and extras are ignored. Every broadcast triggers a full reload of
        // the fragment's stores.
        fragment.loadStores();
    }

}
