/*
 * Reacts to a notification state change by checking whether the tag matches the cached pending
 * charge-confirmation tag. On a match it cancels both result ids for that tag and posts one new
 * notification whose id and text come from the success flag. It then removes the cache entry, so a
 * repeated call with the same tag does nothing until a new entry is stored.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.util.LruCache;

import com.google.android.apps.instore.consumer.R;

/**
 * Replaces the pending charge confirmation notification with its result.
 */
public final class ChargeConfirmationNotifier extends NotificationDelegate {
    private final Context context;
    private final NotificationManager notificationManager;
    private final LruCache<String, String> lastNotifications;

    public ChargeConfirmationNotifier(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Holds at most two entries; only the CONFIRM_CHARGE key is read here.
        lastNotifications = new LruCache<>(2);
        this.context = context;
    }

    @Override
    public final void onNotificationChanged(String tag, boolean success) {
        // A missing entry yields null, which equals never matches; a null tag throws here.
        if (tag.equals(lastNotifications.get("CONFIRM_CHARGE"))) {
            // The visible text is just "true" or "false".
            String bigText = Boolean.toString(success);
            notificationManager.cancel(tag, 9001);
            notificationManager.cancel(tag, 9002);
            NotificationManager notificationManager = this.notificationManager;
            // Success posts id 9001 and failure 9002; both were cancelled first, so only the new
            // result stays shown for this tag.
            int id = success ? 9001 : 9002;
            NotificationBuilder builder = new NotificationBuilder(context).setSmallIcon(R.drawable.quantum_ic_done_grey600_24);
            builder.category = "status";
            notificationManager.notify(tag, id, builder.setGroup("CONFIRM_CHARGE").setContentText(bigText).setStyle(new BigTextNotificationStyle().bigText(bigText)).build());
            lastNotifications.remove("CONFIRM_CHARGE");
            }
        }
}
