/*
 * Passes every broadcast it receives to the CheckinNotificationService given at construction,
 * asking it to refresh its notification; the context, intent and extras are not read.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.consumer.checkin.CheckinNotificationService;

public final class CheckinActionReceiver extends BroadcastReceiver {
    private CheckinNotificationService service;

    public CheckinActionReceiver(CheckinNotificationService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.service.refreshNotification();
    }
}
