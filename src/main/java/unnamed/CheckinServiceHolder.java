/*
 * Wraps a CheckinNotificationService so other code can reach it through the package-visible
 * service field.
 */
package unnamed;

import com.google.android.apps.instore.consumer.checkin.CheckinNotificationService;

public final class CheckinServiceHolder {
    final CheckinNotificationService service;

    public CheckinServiceHolder(CheckinNotificationService service) {
        this.service = service;
    }
}
