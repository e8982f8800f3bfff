/*
 * Declares two ways to produce an Android Notification: a finished Notification, or a
 * Notification.Builder.
 */
package unnamed;

import android.app.Notification;

public interface NotificationHelper2 {
    Notification build();
    Notification.Builder createBuilder();
}
