/*
 * Background task that loads one image URL as a large icon and reposts a notification with it.
 * doInBackground fetches and rounds the bitmap through NotificationHelper.loadLargeIcon.
 * onPostExecute, on the main thread, sets it on the saved builder and posts again under the saved
 * tag and id.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.android.apps.instore.common.InstoreLogger;

final class NotificationIconTask extends AsyncTask {
    private NotificationHelper notifications;
    private NotificationBuilder builder;
    private String notificationTag;
    private int notificationId;

    NotificationIconTask(NotificationHelper notifications, NotificationBuilder builder, String notificationTag, int notificationId) {
        this.notifications = notifications;
        this.builder = builder;
        this.notificationTag = notificationTag;
        this.notificationId = notificationId;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Only the first URL in params is used.
        return this.notifications.loadLargeIcon(((String[]) params)[0]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        // A failed load leaves the notification posted earlier unchanged.
        if (bitmap == null) {
            InstoreLogger.logWarning("NotificationHelper", "Not updating notification due to no bitmap");
        } else {
            this.builder.largeIcon = bitmap;
            this.builder.setFlag(8, true);
            InstoreLogger.logDebug("NotificationHelper", "Updating notification with new largeIcon");
            this.notifications.notifyWithTag(this.notificationTag, this.notificationId, this.builder.build());
        }
    }
}
