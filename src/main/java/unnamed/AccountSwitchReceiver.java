/*
 * Handles the canceled-charge broadcast that HomeFragment registers it for. When the broadcast
 * names the signed-in account, it clears the selected store and sets a type 0 transaction state.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class AccountSwitchReceiver extends BroadcastReceiver {

    private HomeFragment home;

    AccountSwitchReceiver(HomeFragment home) {
        this.home = home;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        HomeFragment fragment = this.home;
        // Fails fast when the broadcast carries no notification extra. The value itself is not
        // used afterwards.
        Preconditions.checkNotNull(ParcelReader
                .getParcelable(intent, "EXTRA_NOTIFICATION", ConsumerEventNotification.class));
        String accountName = intent.getStringExtra("EXTRA_ACCOUNT");
        // A broadcast with an empty account name, or one naming another account, leaves the screen
        // unchanged.
        if (!TextUtils.isEmpty(accountName) && accountName
                .equals(ConsumerManager.getInstance(fragment.getContext()).getAccountName())) {
            fragment.setStoreAndTransaction(null, TransactionState.create(0).build());
        }
    }
}
