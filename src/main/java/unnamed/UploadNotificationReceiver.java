/*
 * Posts a system notification for a photo upload failure broadcast that no earlier receiver has
 * handled. Tapping it opens the settings screen, and retryable statuses also get a retry action.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.photos.PhotoUploadIntentService;
import com.google.android.apps.instore.consumer.ui.settings.SettingsActivity;

public final class UploadNotificationReceiver extends BroadcastReceiver {
    public UploadNotificationReceiver(PhotoUploadIntentService photoUploadIntentService) {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // -1 means the result code is unchanged; PhotoUploadFailureReceiver sets it to 0 when it
        // shows its own dialog, which skips the notification here.
        if (getResultCode() == -1) {
            int status = intent.getIntExtra("photoStatus", -1);
            String account = intent.getStringExtra("PhotoUploadIntentServiceAccount");
            BitmapHolder errorStrings = PhotoUploadIntentService.getFailureStrings(context, status);
            // The tap intent is one-shot. The notification is posted under a fixed id, so each new
            // failure replaces the previous one.
            NotificationBuilder notification = NotificationHelper.getInstance(context).buildNotification((CharSequence) errorStrings.first, (CharSequence) errorStrings.second, ParcelReader.createPendingIntent(context, new Intent(context, SettingsActivity.class), PendingIntent.FLAG_ONE_SHOT));
            if (PhotoUploadIntentService.isRetryableStatus(status)) {
                // A fresh request code keeps each retry PendingIntent distinct.
                notification.addAction(R.drawable.ic_refresh_white_24dp, context.getString(R.string.photo_upload_failure_retry), PendingIntent.getService(context, AppEnvironment.getInstance().requestCodeGenerator.incrementAndGet(), PhotoUploadIntentService.createRetryIntent(context, account), PendingIntent.FLAG_ONE_SHOT));
            }
            ((NotificationManager) context.getSystemService("notification")).notify(5009, notification.build());
        }
    }
}
