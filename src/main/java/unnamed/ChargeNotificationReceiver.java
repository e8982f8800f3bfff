/*
 * Reacts to the charged broadcast while HomeFragment is started. A resumed home screen switches to
 * the charged store with a type 1 transaction state and consumes the ordered broadcast. Otherwise
 * the screen is reset.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.consumer.ui.ConsumerReceiptDetailActivity;

final class ChargeNotificationReceiver extends BroadcastReceiver {

    private HomeFragment home;

    ChargeNotificationReceiver(HomeFragment home) {
        this.home = home;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Discard the previous result if receive charged notification
        home.pendingResult = null;
        // Only a resumed screen takes over the broadcast. When paused, it resets and lets the
        // broadcast continue to other receivers.
        if (home.isResumed()) {
            ConsumerEventNotification chargeNotification = ParcelReader
                    .getParcelable(intent, "EXTRA_NOTIFICATION", ConsumerEventNotification.class);
            Preconditions.checkNotNull(chargeNotification);
            ConsumerReceiptDetailActivity
                    .newIntent(context, intent.getStringExtra("EXTRA_ACCOUNT"),
                            chargeNotification.charged.transactionId).addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK);
            HomeFragment fragmentHolder = home;
            // findStore looks in the checked-in stores, then the store directory, and finally
            // builds a store from the charge's key.
            CheckinRequestData store = fragmentHolder.findStore(chargeNotification.charged.storeKey);
            TransactionStateBuilder builder = TransactionState.create(1);
            builder.amount = chargeNotification.charged.amount;
            builder.time = System.currentTimeMillis();
            fragmentHolder.setStoreAndTransaction(store, builder.build());
            // Result code 0 plus abortBroadcast stop lower-priority receivers of the ordered
            // broadcast from also handling this charge.
            setResultCode(0);
            abortBroadcast();
        } else {
            home.onReset();
        }
    }
}
