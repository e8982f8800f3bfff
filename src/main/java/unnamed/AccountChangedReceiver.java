/*
 * Clears the stores held by the shared CheckedInStoreManager when the broadcast it is registered
 * for arrives, passing null as the new list and logging the reset; the manager comes in through
 * the constructor.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.common.InstoreLogger;

/**
 * A receiver that resets current store when the account changes.
 */
final class AccountChangedReceiver extends BroadcastReceiver {
    private CheckedInStoreManager checkedInStoreManager;

    AccountChangedReceiver(CheckedInStoreManager checkedInStoreManager) {
        this.checkedInStoreManager = checkedInStoreManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        InstoreLogger.logInfo("CheckedInStoreManager", "resetting checked in store on account changed");
        this.checkedInStoreManager.setCheckedInStores(null, true);
    }
}
