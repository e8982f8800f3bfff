/*
 * Builds the PendingIntents and Intent behind a pending-charge confirmation notification from one
 * NotificationHelper, the charge details and the account name given at construction. Opening the
 * notification leads to HomeActivity's confirm-charge intent, and dismissing it broadcasts the
 * charge request id to RemovePendingConfirmChargeReceiver.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.consumer.receiver.RemovePendingConfirmChargeReceiver;
import com.google.android.apps.instore.consumer.ui.home.HomeActivity;

public final class ChargeNotificationActions {
    public final NotificationHelper notifications;
    private ConfirmChargeDetails pendingCharge;
    private String accountName;

    public ChargeNotificationActions(NotificationHelper notifications, ConfirmChargeDetails pendingCharge, String accountName) {
        this.notifications = notifications;
        this.pendingCharge = pendingCharge;
        this.accountName = accountName;
    }

    /**
     * Wraps createHomeIntent in a one-shot PendingIntent through ParcelReader, so it can fire at
     * most once.
     */
    public final PendingIntent getOpenIntent() {
        Context context = this.notifications.context;
        Intent homeIntent = createHomeIntent();
        return ParcelReader.createPendingIntent(context, homeIntent, PendingIntent.FLAG_ONE_SHOT);
    }

    public final PendingIntent getDismissIntent() {
        AppEnvironment requestCodes = this.notifications.requestCodes;
        Context context = this.notifications.context;
        Context receiverContext = this.notifications.context;
        // The broadcast carries the charge requestId and the reason "user dismissed" as extras for
        // the receiver.
        String chargeRequestId = this.pendingCharge.requestId;
        Intent removeIntent = (new Intent(receiverContext, RemovePendingConfirmChargeReceiver.class)).putExtra("extraConfirmChargeRequestId", chargeRequestId).putExtra("extraRemoveReason", "user dismissed");
        // Android ignores extras when it matches PendingIntents, so each call takes a fresh code
        // from the shared counter. This keeps dismiss intents for different charges from matching
        // one another.
        int requestCode = requestCodes.requestCodeGenerator.incrementAndGet();
        return PendingIntent.getBroadcast(context, requestCode, removeIntent, PendingIntent.FLAG_ONE_SHOT);
    }

    /**
     * Passes 5001, the id under which NotificationHelper.updateNotificationIcon posts
     * notifications.
     */
    public final Intent createHomeIntent() {
        Context context = this.notifications.context;
        String account = this.accountName;
        ConfirmChargeDetails charge = this.pendingCharge;
        String chargeRequestId = this.pendingCharge.requestId;
        return HomeActivity.createConfirmChargeIntent(context, account, charge, chargeRequestId, 5001);
    }
}
