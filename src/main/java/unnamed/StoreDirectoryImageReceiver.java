/*
 * Reacts to any broadcast by starting StoreDirectoryImagePrecacher through WakefulReceiver's
 * startWakefulService; StoreDirectoryManager registers it for store-directory-changed broadcasts.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.consumer.storedirectory.StoreDirectoryImagePrecacher;

/**
 * Starts the service to pre-cache store directory images.
 */
public final class StoreDirectoryImageReceiver extends WakefulReceiver {
    StoreDirectoryImageReceiver() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        startWakefulService(context, new Intent(context, StoreDirectoryImagePrecacher.class));
    }
}
