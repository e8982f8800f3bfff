/*
 * Posts the app's notifications and keeps them in step with check-in state. A charge-declined
 * event becomes a notification from buildNotification, which is posted at once through
 * notifyWithTag and later reposted by a NotificationIconTask with the merchant logo as large icon.
 * Within this class notifyWithTag is the only caller of NotificationManager.notify, and after each
 * post it shows the cancel-check-in notification when the id appears in a comma-separated
 * config-flag list. The singleton holds the application context and an AppEnvironment whose
 * request-code counter ChargeNotificationActions uses.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.checkin.CheckinNotificationService;
import com.google.android.apps.instore.consumer.ui.home.HomeActivity;

import java.util.Iterator;

public final class NotificationHelper {
    private static volatile NotificationHelper instance;
    public final Context context;
    public final NotificationManager notificationManager;
    private final CheckedInStoreManager storeRepository;
    private ConfigFlag<String> cancelCheckinIds;
    final AppEnvironment requestCodes;

    private NotificationHelper(Context context, NotificationManager notificationManager, CheckedInStoreManager storeRepository, AppEnvironment appEnvironment) {
        // The flag value is a comma-separated list of notification ids, and its default names 5001
        // through 5005.
        this.cancelCheckinIds = ConfigFlag.create("instore.consumer.common.NotificationHelper.notifications_that_cancel_checked_in", "5001,5002,5003,5004,5005");
        this.storeRepository = storeRepository;
        this.context = context.getApplicationContext();
        this.notificationManager = notificationManager;
        this.requestCodes = appEnvironment;
    }

    /**
     * Only the first caller's context is used; later contexts are ignored.
     */
    public static synchronized NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context, (NotificationManager) context.getSystemService("notification"), CheckedInStoreManager.getInstance(context), AppEnvironment.getInstance());
        }
        return instance;
    }

    public final void showChargeDeclinedNotification(DeclinedChargeDetails chargeDeclined) {
        InstoreLogger.logInfo("NotificationHelper", "Sending charge declined event notification.");
        String title = context.getString(R.string.notification_declined_title, chargeDeclined.merchantStoreInfo.branch.name);
        String description;
        PendingIntent pendingIntent;

        // Type 1 shows the decline message from the details and opens HomeActivity carrying them.
        // Type 3 shows fixed text and fires the show-declined-card action limited to this package.
        // Any other type throws IllegalArgumentException before anything is posted.
        switch (chargeDeclined.type) {
            case 1:
                description = chargeDeclined.message;
                Context appContext = this.context;
                Intent homeIntent = new Intent(this.context, HomeActivity.class);
                ParcelReader.putParcelable(homeIntent, "declinedChargeDetails", chargeDeclined);
                homeIntent.putExtra("account", (String) null);
                pendingIntent = ParcelReader.createPendingIntent(appContext, homeIntent, PendingIntent.FLAG_ONE_SHOT);
                break;
            case 3:
                description = context.getString(R.string.notification_declined_text);
                Intent actionIntent = new Intent(this.context.getString(R.string.action_show_declined_card));
                actionIntent.setPackage(this.context.getPackageName());
                pendingIntent = ParcelReader.createPendingIntent(this.context, actionIntent, PendingIntent.FLAG_ONE_SHOT);
                break;
            default:
                throw new IllegalArgumentException("Charge details has bad decline type.");
        }
        NotificationBuilder builder = buildNotification(title, description, pendingIntent);
        builder = builder.setStyle((new BigTextNotificationStyle()).bigText(description));

        // The public version uses generic strings with the same content intent, so it leaves out
        // the merchant name and the message.
        Notification publicNotification = buildNotification(context.getString(R.string.notification_declined_public_title), context.getString(R.string.notification_declined_public_text), pendingIntent).build();
        builder.publicVersion = publicNotification;
        builder.priority = 1;
        // Posted with a null tag under id 5001, which is in the default cancel-check-in list.
        updateNotificationIcon(null, 5001, builder, chargeDeclined.merchantStoreInfo);
    }

    /**
     * The title doubles as sub text. Notifications auto-cancel when tapped and use the "status"
     * category, with the color taken from the theme's colorPrimary.
     */
    public final NotificationBuilder buildNotification(CharSequence title, CharSequence description, PendingIntent pendingIntent) {
        NotificationBuilder builder = new NotificationBuilder(context)
                .setAutoCancel(true)
                .setColor(-1)
                .setSmallIcon(R.drawable.ic_notification);
        builder.color = ParcelReader.getThemeColor(this.context, R.attr.colorPrimary, R.color.theme_primary);
        builder.category = "status";
        NotificationBuilder contentBuilder = builder.setContentTitle(title).setContentText(description).setSubText(title);
        contentBuilder.contentIntent = pendingIntent;
        return contentBuilder.setStyle((new BigTextNotificationStyle()).bigText(description));
    }

    public final NotificationBuilder buildNotificationWithDelete(String title, String description, PendingIntent pendingIntent, PendingIntent deletePendingIntent) {
        NotificationBuilder builder = this.buildNotification(title, description, pendingIntent);
        // Android sends the delete intent when the user clears the notification, e.g. the dismiss
        // intent from ChargeNotificationActions.
        builder.notification.deleteIntent = deletePendingIntent;
        return builder;
    }

    public final void updateNotificationIcon(String notificationTag, int notificationId, NotificationBuilder builder, MerchantStoreInfo merchantStoreInfo) {
        // The notification is posted first, without a logo, under id 5001 whatever notificationId
        // is passed, so a missing or failed logo still leaves it visible.
        this.notifyWithTag(notificationTag, 5001, builder.build());
        if (merchantStoreInfo == null) {
            InstoreLogger.logWarning("NotificationHelper", "Not updating notification due to no merchantStoreInfo");
        } else {
            String merchantId = merchantStoreInfo.merchantId;
            String merchantName = merchantStoreInfo.merchantName;
            // The logo lookup runs only when the merchant has both an id and a name.
            if (merchantId != null && merchantName != null) {
                CheckinRequestData account = ParcelReader.findAccount(merchantStoreInfo.merchantId, merchantStoreInfo.storeId);
                Iterator<CheckinRequestData> iterator = this.storeRepository.getCheckedInStores().iterator();

                String imageUrl;
                // The first checked-in store whose storeId matches the found account supplies
                // the image URL.
                while (true) {
                    if (!iterator.hasNext()) {
                        imageUrl = null;
                        break;
                    }
                    CheckinRequestData store = iterator.next();
                    if (store.storeId.equals(account.storeId)) {
                        imageUrl = store.logoUrl;
                        break;
                    }
                }
                if (imageUrl == null) {
                    InstoreLogger.logWarning("NotificationHelper", "Not updating notification due to no imageUrl");
                } else {
                    // The task loads the logo off the main thread and reposts the same builder
                    // under the same tag and id 5001.
                    String[] urls = new String[]{imageUrl};
                    (new NotificationIconTask(this, builder, notificationTag, 5001)).execute(urls);
                }
            }
        }
    }

    public final Bitmap loadLargeIcon(String url) {
        // The icon is sized to the platform's large-icon height and cropped to a circle.
        int size = this.context.getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
        ImageLoader imageLoader = ImageLoader.getInstance(this.context);
        return BitmapUtils.makeCircular(imageLoader.loadBitmap(url, size));
    }

    final void notifyWithTag(String tag, int id, Notification notification) {
        // tag may be null; String.valueOf turns it into "null" only for the log line.
        String tagText = String.valueOf(tag);
        InstoreLogger.logDebug("NotificationHelper", (new StringBuilder(49 + tagText.length())).append("notify() called with tag = [").append(tagText).append("], id = [").append(id).append("]").toString());
        this.notificationManager.notify(tag, id, notification);
        // With the default flag value, posting 5001 also shows the cancel check-in notification,
        // and the large-icon repost shows it again.
        if (this.isCancelingId(id)) {
            CheckinNotificationService.showCancelCheckInNotification(this.context);
        }

    }

    /**
     * Parses every entry on each call and stops at the first match. An entry that is not an
     * integer, such as " 5002" with a leading space, is reported and skipped.
     */
    private boolean isCancelingId(int id) {
        String[] ids = this.cancelCheckinIds.get().split(",");
        int count = ids.length;
        int index = 0;
        boolean found = false;
        while (index < count) {
            String idText = ids[index];
            try {
                if (Integer.valueOf(idText) == id) {
                    found = true;
                    return found;
                }
            } catch (NumberFormatException e) {
                InstoreLogger.logWtfWithError("NotificationHelper", "bad gservices value was set", e);
            }
            ++index;
        }
        return found;
    }
}
