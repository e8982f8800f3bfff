/*
 * Reacts to any broadcast it receives by starting StoreDirectoryService with command 1;
 * StoreDirectoryManager registers it for current-account changes and its constructor argument is
 * not kept.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.consumer.storedirectory.StoreDirectoryService;

/**
 * Handles the account change by refreshing the store directory.
 */
final class StoreDirectoryAccountReceiver extends BroadcastReceiver {
    StoreDirectoryAccountReceiver(StoreDirectoryManager storeDirectoryHelper) {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        StoreDirectoryService.startCommand(context, 1);
    }
}
