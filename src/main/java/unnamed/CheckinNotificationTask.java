/*
 * Builds the check-in notification on AsyncTask's background thread and posts it in onPostExecute.
 * With a CheckinRequestData argument the title names the store, its logo becomes the large icon,
 * its phone number is attached as a contact, and a "not here" action is added that starts the
 * NotHereHandler service. Without one, a generic title is used. Every variant opens HomeActivity
 * when tapped, and the service is then promoted to the foreground or the notification is posted
 * through NotificationManager.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.checkin.CheckinNotificationService;
import com.google.android.apps.instore.consumer.checkin.CheckinNotificationService$NotHereHandler;
import com.google.android.apps.instore.consumer.ui.home.HomeActivity;

public final class CheckinNotificationTask extends AsyncTask {
    private CheckinNotificationService service;

    public CheckinNotificationTask(CheckinNotificationService service) {
        this.service = service;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        // A missing or empty argument array, as ParcelReader.isEmpty judges it, leaves
        // checkinRequestData null, and the generic notification is built.
        CheckinRequestData checkinRequestData = ParcelReader.isEmpty(objArr) ? null : (CheckinRequestData) objArr[0];
        CheckinServiceHolder checkinServiceHolder = this.service.notificationHelper;
        NotificationHelper notificationHelper = NotificationHelper.getInstance(this.service);
        NotificationBuilder notificationBuilder = notificationHelper.buildNotification(checkinRequestData != null ? checkinServiceHolder.service.getString(R.string.checkin_notification_title, new Object[]{checkinRequestData.name}) : checkinServiceHolder.service.getString(R.string.checkin_notification_title_generic), checkinServiceHolder.service.getString(R.string.checkin_notification_text), ParcelReader.createPendingIntent(checkinServiceHolder.service, HomeActivity.createIntent(checkinServiceHolder.service), 0));
        if (checkinRequestData != null) {
            // The icon is loaded here, off the main thread; a null bitmap leaves the builder
            // without a large icon.
            Bitmap loadLargeIcon = notificationHelper.loadLargeIcon(checkinRequestData.logoUrl);
            if (loadLargeIcon != null) {
                notificationBuilder.largeIcon = loadLargeIcon;
            }
        }
        NotificationBuilder priorityBuilder = notificationBuilder.setDefaults(0);
        priorityBuilder.priority = -2;
        NotificationBuilder visibilityBuilder = priorityBuilder.setAutoCancel(false);
        visibilityBuilder.visibility = 1;
        visibilityBuilder.setSound(null);
        if (checkinRequestData != null) {
            if (checkinRequestData.phone != null) {
                // Uri.encode escapes characters such as '+' or spaces in the number before it is
                // appended to the PhoneLookup filter URI.
                notificationBuilder.people.add(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(checkinRequestData.phone.number)).toString());
            }
            Intent intent = new Intent(checkinServiceHolder.service, CheckinNotificationService$NotHereHandler.class);
            // Only the merchant and store ids are copied, so the action's intent carries the
            // store's identity and nothing else.
            CheckinRequestData storeId = new CheckinRequestData();
            storeId.merchantId = checkinRequestData.merchantId;
            storeId.storeId = checkinRequestData.storeId;
            ParcelReader.putParcelable(intent, "store", storeId);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
            // extras, so the action carries the latest store.
            notificationBuilder.addAction(R.drawable.ic_notification_close, checkinServiceHolder.service.getString(R.string.checkin_notification_not_here), PendingIntent.getService(checkinServiceHolder.service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            notificationBuilder.color = checkinRequestData.color;
        }
        return notificationBuilder.build();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Notification notification = (Notification) obj;
        CheckinNotificationService checkinNotificationService = this.service;
        // Both branches use id 5006, so a later post replaces the earlier notification.
        if (CheckinNotificationService.isNotificationEnabled(checkinNotificationService)) {
            checkinNotificationService.startForeground(5006, notification);
        } else {
            ((NotificationManager) checkinNotificationService.getSystemService("notification")).notify(5006, notification);
        }
    }
}
