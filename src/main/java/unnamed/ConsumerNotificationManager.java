/*
 * Turns a pushed consumer event into effects the user sees. handleNotification drops the event
 * when no account is given, uses per-request timestamps in NotificationStore to skip repeats, and
 * then shows or broadcasts the event by type. It then records the store of the latest transaction,
 * logs analytics and a help event, and starts follow-up work. showConfirmNotification either opens
 * the confirm screen or posts an actionable notification and saves the pending charge in
 * preferences. postRunnable hands transaction ids to the main handler, and one shared instance,
 * created on the first getInstance call, holds the collaborators.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.common.helpers.ForegroundDetectionService;
import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.precision.service.ProximityService;
import com.google.android.apps.instore.consumer.service.EventService;
import com.google.android.apps.instore.consumer.ui.ConsumerReceiptDetailActivity;
import com.google.android.apps.instore.consumer.ui.home.HomeActivity;

import java.util.List;

public final class ConsumerNotificationManager {
  private final CredentialsUpdateScheduler credentialsUpdateScheduler;
  final Context context;
  private final NpsManager eventTracker;
  /**
   * Set once by getInstance and never cleared, so the context passed on the first call stays in
   * use.
   */
  private static ConsumerNotificationManager instance;
  private final NotificationStore store;
  private final AppEnvironment mainHandler;
  private final NotificationHelper notificationHelper;

  private ConsumerNotificationManager(Context context, NotificationHelper notificationHelper, CredentialsUpdateScheduler credentialsUpdateScheduler, NotificationStore store, NpsManager eventTracker, AppEnvironment mainHandler)
  {
    this.context = context;
    this.notificationHelper = notificationHelper;
    this.credentialsUpdateScheduler = credentialsUpdateScheduler;
    this.store = store;
    this.eventTracker = eventTracker;
    this.mainHandler = mainHandler;
  }

  public static ConsumerNotificationManager getInstance(Context context)
  {
    // Created only on the first call; later calls return the same instance and ignore their
    // context. No locking guards this check.
    if (instance == null)
      instance = new ConsumerNotificationManager(context, NotificationHelper.getInstance(context), new CredentialsUpdateScheduler(context), NotificationStore.getInstance(context), NpsManager.getInstance(context), AppEnvironment.getInstance());
    return instance;
  }

  /**
   * After the type-specific part, every event that passes the account and repeat checks still
   * updates recent-store data, logging, promos and services. This includes types with no case in
   * the switch.
   */
  public final void handleNotification(ConsumerEventNotification notification, String account) {
    int notificationType = notification.type;
    InstoreLogger.logInfo("NotificationManager", "Received notification of type " + notificationType);

    // A null or empty account ends handling before any timestamp is saved, so a later delivery of
    // the same event with an account is not treated as a repeat.
    if (TextUtils.isEmpty(account)) {
      InstoreLogger.logError("NotificationManager", "No account is set up");
      return;
    }

    // Skip notifications already handled for this request, using the stored event timestamps
    if (!TextUtils.isEmpty(notification.requestId))
    {
      boolean isNotificationTypeChargedOrCanceled = false;
      boolean isNotificationTypeCharged = false;
      String requestIdText;
      String message;
      // A confirm (type 3) is not checked against earlier confirms; it is dropped only when the
      // request already has a charge (1) or cancel (7) stored. For example, a confirm for request
      // r1 that arrives after r1's charge is skipped, while a second confirm before any charge is
      // shown again.
      if (notification.type == 3) {
        Cursor cursor = this.store.queryByRequestId(notification.requestId);
        if (cursor != null) {
          // Timestamps are read from the first row; a non-zero value under key 7 or 1 means a
          // cancel or a charge was stored for this request.
          cursor.moveToFirst();
          if ((NotificationStore.readTimestamps(cursor).get(Integer.valueOf(7)).longValue() != 0L) || (NotificationStore.readTimestamps(cursor).get(Integer.valueOf(1)).longValue() != 0L)) {
            isNotificationTypeChargedOrCanceled = true;
          }

          cursor.close();
        }
        isNotificationTypeCharged = isNotificationTypeChargedOrCanceled;

        if (isNotificationTypeCharged)
        {
          int duplicateType = notification.type;
          requestIdText = String.valueOf(notification.requestId);
          message = "Skip duplicated " + duplicateType + " notification with requestId " + requestIdText + " already canceled or charged";

          InstoreLogger.logInfo("NotificationManager", message);
          return;
        }

        // The confirm time is saved with elapsedRealtime, which keeps counting through deep sleep.
        this.store.saveTimestamp(notification.requestId, notification.type, SystemClock.elapsedRealtime());
      }
      else if (notification.type == 2)
      {
        // Refunds are never dropped as repeats; each one saves a fresh timestamp and continues.
        this.store.saveTimestamp(notification.requestId, notification.type, SystemClock.elapsedRealtime());
      }
      else
      {
        // Other types are dropped when this request already has a timestamp for the same type, or
        // for a cancel (7). So a charge that arrives after a cancel of the same request is
        // ignored.
        if (this.store.hasTimestamp(notification.requestId, notification.type))
        {
          int duplicateType = notification.type;
          requestIdText = String.valueOf(notification.requestId);
          message = "Skip duplicated " + duplicateType + " notification with requestId " + requestIdText;

          InstoreLogger.logInfo("NotificationManager", message);
          return;
        }
        if (this.store.hasTimestamp(notification.requestId, 7))
        {
          int canceledType = notification.type;
          requestIdText = String.valueOf(notification.requestId);
          message = "Skip canceled " + canceledType + " notification with requestId " + requestIdText;

          InstoreLogger.logInfo("NotificationManager", message);
          return;
        }

        // Saved only after both checks pass, so a dropped event leaves the stored times unchanged.
        this.store.saveTimestamp(notification.requestId,notification.type,SystemClock.elapsedRealtime());
      }

    }

    // With an empty request id none of the checks above run, so every such event is handled; types
    // other than 1, 2, 3, 4 and 7 do nothing in this switch.
    switch (notification.type)
    {
      case 1:
        // Posted before either path below, and only when the transaction id is non-empty (see
        // postRunnable).
        postRunnable(notification.charged.transactionId);
        if (ForegroundDetectionService.isRunning)
        {
          // Ordered broadcast; if no receiver changes the result, the receipt is opened
          Intent charged = new Intent("com.google.android.apps.instore.consumer.gcm.ACTION_CHARGED");
          charged.setPackage(this.context.getPackageName());
          ParcelReader.putParcelable(charged, "EXTRA_NOTIFICATION", notification);
          charged.putExtra("EXTRA_ACCOUNT", account);
          ChargeResultReceiver resultReceiver = new ChargeResultReceiver(this);
          // No permission is required, the initial result code is -1 and there is no initial data.
          // ChargeResultReceiver runs as the final receiver after all the others.
          this.context.sendOrderedBroadcast(charged, null, resultReceiver, null, -1, null, null);
        }
        else
        {
          NotificationHelper helper = this.notificationHelper;
          ChargedNotification chargedNotification = notification.charged;
          String transactionIdText = String.valueOf(chargedNotification.transactionId);
          InstoreLogger.logInfo("NotificationHelper", transactionIdText.length() != 0 ? "Sending charged event notification, transactionId=".concat(transactionIdText) : new String("Sending charged event notification, transactionId="));

          // The title and text from the payload are used when non-empty; otherwise string
          // resources are filled in with the branch name and the formatted amount.
          String title = TextUtils.isEmpty(chargedNotification.title) ? helper.context.getString(R.string.notification_charged_title, new Object[] { chargedNotification.store.branch.name }) : chargedNotification.title;

          String message = TextUtils.isEmpty(chargedNotification.text) ? helper.context.getString(R.string.notification_charged_text, new Object[] { CurrencyFormatter.formatAmount(chargedNotification.amount) }) : chargedNotification.text;

          Intent receiptIntent = ConsumerReceiptDetailActivity.newIntent(helper.context, account, chargedNotification.transactionId);

          PendingIntent pendingIntent = ParcelReader.createPendingIntent(helper.context, receiptIntent, PendingIntent.FLAG_ONE_SHOT);

          NotificationBuilder notificationBuilder = helper.buildNotification(title, message, pendingIntent);

          // The public version uses generic charged texts but the same pending intent.
          notificationBuilder.publicVersion = helper.buildNotification(helper.context.getString(R.string.notification_charged_public_title), helper.context.getString(R.string.notification_charged_public_text), pendingIntent).build();

          notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);

          String packageName = String.valueOf(helper.context.getPackageName());
          // The sound is a resource URI built from the package name and a fixed numeric resource
          // id.
          notificationBuilder.setSound(Uri.parse("android.resource://" + packageName + "/2131296256"));

          notificationBuilder.priority = 1;
          // The charged, canceled, refunded and confirm notifications all pass 5001, each with its
          // own transaction or request id as the first argument.
          helper.updateNotificationIcon(chargedNotification.transactionId, 5001, notificationBuilder, chargedNotification.store);
        }

        // Recorded on both the foreground broadcast path and the background notification path.
        this.eventTracker.recordEvent("PROCESS_TRANSACTION");
        break;
      case 3:
        showConfirmNotification(notification.confirm, account);

        break;
      case 4:
      {
        DeclinedChargeDetails declined = notification.declined;
        int declinedType = declined.type;
        InstoreLogger.logInfo("NotificationManager", "Received charge declined event of type " + declinedType);
        // Subtype 1 only shows the declined notification. Subtype 2 goes through the confirm flow
        // and then schedules a credentials update for the account, and subtype 3 may refresh
        // settings first. Any other subtype shows nothing, but FAILED_TRANSACTION is still
        // recorded.
        switch (declined.type)
        {
          case 1:
            this.notificationHelper.showChargeDeclinedNotification(declined);
            break;
          case 2:
            showConfirmNotification(declined.confirm, account);

            InstoreLogger.logWtf("NotificationManager", "we should no longer get here");
            this.credentialsUpdateScheduler.schedule(account);
            break;
          case 3:
            ConsumerManager consumerManager = ConsumerManager.getInstance(this.context);
            ConsumerSettings settings = consumerManager.settings;

            // The instrument id comes from settings.instrument when that is non-null, or else from
            // instrumentId when that is non-empty; settings are fetched again only when this
            // yields a non-empty id.
            if (!TextUtils.isEmpty(settings.instrument != null ? settings.instrument.id : TextUtils.isEmpty(settings.instrumentId) ? null : settings.instrumentId))
            {
              consumerManager.fetchSettings("NotificationManager:payment instrument update");
            }
            this.notificationHelper.showChargeDeclinedNotification(declined);
            break;
          default:
            break;
        }

        this.eventTracker.recordEvent("FAILED_TRANSACTION");
        break;
      }
      case 7:
      {
        CanceledNotification canceled = notification.canceled;
        postRunnable(notification.canceled.transactionId);
        Preconditions.checkNotNull(canceled);
        // Unlike the charged case, this broadcast goes out whether or not the app is in the
        // foreground, and the notification below is always posted as well.
        Intent canceledIntent = new Intent("com.google.android.apps.instore.consumer.gcm.ACTION_CANCELED");

        ParcelReader.putParcelable(canceledIntent, "EXTRA_NOTIFICATION", notification);

        canceledIntent.putExtra("EXTRA_ACCOUNT", account);
        AppSettingsProvider.getInstance(this.context).sendBroadcast(canceledIntent);
        NotificationHelper helper = this.notificationHelper;
        String transactionIdText = String.valueOf(canceled.transactionId);
        InstoreLogger.logInfo("NotificationHelper", transactionIdText.length() != 0 ? "Sending cancelled event notification, transationId=".concat(transactionIdText) : new String("Sending cancelled event notification, transationId="));

        String title = helper.context.getString(R.string.notification_canceled_title, new Object[] { canceled.store.branch.name });

        String message = helper.context.getString(R.string.notification_canceled_text, new Object[] { CurrencyFormatter.formatAmount(canceled.amount) });

        // Tapping the notification sends an intent whose action comes from a string resource,
        // limited to this package.
        Intent openIntent = new Intent(helper.context.getString(R.string.action_show_canceled_charge));

        openIntent.setPackage(helper.context.getPackageName());

        // No public version is set for cancels, unlike charges and refunds.
        NotificationBuilder notificationBuilder = helper.buildNotification(title, message, ParcelReader.createPendingIntent(helper.context, openIntent, PendingIntent.FLAG_ONE_SHOT));

        helper.updateNotificationIcon(canceled.transactionId, 5001, notificationBuilder, canceled.store);

        this.eventTracker.recordEvent("FAILED_TRANSACTION");
        break;
      }
      case 2:
      {
        NotificationHelper helper = this.notificationHelper;

        RefundedNotification refunded = notification.refunded;
        String transactionIdText = String.valueOf(refunded.transactionId);

        InstoreLogger.logInfo("NotificationHelper", transactionIdText.length() != 0 ? "Sending refuned event notification, transationId=".concat(transactionIdText) : new String("Sending refuned event notification, transationId="));

        String title = helper.context.getString(R.string.notification_refunded_title, new Object[] { refunded.store.branch.name });

        String message = helper.context.getString(R.string.notification_refunded_text, new Object[] { CurrencyFormatter.formatAmount(refunded.amount) });

        Intent receiptIntent = ConsumerReceiptDetailActivity.newIntent(helper.context, account, refunded.transactionId);

        PendingIntent pendingIntent = ParcelReader.createPendingIntent(helper.context,
                receiptIntent, PendingIntent.FLAG_ONE_SHOT);

        NotificationBuilder notificationBuilder = helper.buildNotification(title, message, pendingIntent);

        notificationBuilder.publicVersion = helper.buildNotification(helper.context.getString(R.string.notification_refunded_public_title), helper.context.getString(R.string.notification_refunded_public_text), pendingIntent).build();

        helper.updateNotificationIcon(refunded.transactionId, 5001, notificationBuilder, refunded.store);
        // Here the runnable is posted after the notification, whereas charged and canceled events
        // post it first.
        postRunnable(notification.refunded.transactionId);
        break;
      }
    }

    // The store id comes from the detail message that matches the type, and declines use
    // merchantStoreInfo. A null store, or a type with no case, leaves it null and skips the
    // recent-transaction update.
    String storeId = null;
    switch (notification.type)
    {
      case 1:
        storeId = notification.charged.store == null ? null : notification.charged.store.storeId;
        break;
      case 2:
        storeId = notification.refunded.store == null ? null : notification.refunded.store.storeId;
        break;
      case 3:
        storeId = notification.confirm.store == null ? null : notification.confirm.store.storeId;
        break;
      case 4:
        storeId = notification.declined.merchantStoreInfo == null ? null : notification.declined.merchantStoreInfo.storeId;
        break;
      case 7:
        storeId = notification.canceled.store == null ? null : notification.canceled.store.storeId;
        break;
    }

    if (storeId != null) {
      RecentTransactionPrefs recentTransactionPrefs = RecentTransactionPrefs.getInstance(this.context);

      // Uses uptimeMillis, which stops during deep sleep, a different clock from the
      // elapsedRealtime used for request timestamps.
      long eventTime = SystemClock.uptimeMillis();

      String storeIdText = String.valueOf(storeId);
      InstoreLogger.logInfo("RecentTransactionManager", storeIdText.length() != 0 ? "saving new transaction at ".concat(storeIdText) : new String("saving new transaction at "));

      // The event time and store id go through one editor, so they are applied together.
      recentTransactionPrefs.getPreferences().edit().putLong("EVENT_TIME_KEY", eventTime).putString("STOREID_PREF_KEY", storeId).apply();
      InstoreLogger.logInfo("RecentTransactionManager", "BroadCast new transaction");
      Intent intent = new Intent("com.google.android.apps.instore.consumer.ui.checkin.RECENT_TRANSACTION_ALERT");
      AppSettingsProvider.getInstance(recentTransactionPrefs.context).sendBroadcast(intent);
    }

    int notificationType2 = notification.type;
    String requestId = notification.requestId;
    String transactionId;
    // Only charges and refunds carry a transaction id into the log event. Charges and declines
    // also send an analytics action with the store name, which is null when the store is missing.
    switch (notificationType2)
    {
      case 1:
      {
        transactionId = notification.charged.transactionId;
        String storeName = notification.charged.store == null ? null : notification.charged.store.name;

        AnalyticsHelper.trackTransactionAction(this.context, "trx_success", storeName);
        break;
      }
      case 4:
      {
        String storeName = notification.declined.merchantStoreInfo == null ? null : notification.declined.merchantStoreInfo.name;

        AnalyticsHelper.trackTransactionAction(this.context, "trx_fail", storeName);

        transactionId = null;
        break;
      }
      case 2:
        transactionId = notification.refunded.transactionId;
        break;
      default:
        transactionId = null;
        break;
    }

    Context eventContext = this.context;

    HelpRequestBuilder requestBuilder = new HelpRequestBuilder(this.context);
    // The log event is filled in before build(), and transactionId is left untouched when it is
    // null.
    requestBuilder.logEvent.eventType = 38;
    requestBuilder.logEvent.event = new HelpEvent();
    requestBuilder.logEvent.event.type = notificationType2;
    requestBuilder.logEvent.event.requestId = requestId;
    if (transactionId != null)
      requestBuilder.logEvent.event.transactionId = transactionId;

    EventLogger.logEventForContext(eventContext, requestBuilder.build());

    // These steps run for every handled type, after the event is logged.
    PromoManager.getInstance(this.context).savePromos((ConsumerPromotion[])null);
    EventService.startOperation(this.context, 19);

    // The proximity service is stopped only while the drive-thru precision flag is on.
    if (DriveThruFlags.driveThruPrecisionEnabled.get().booleanValue())
    {
      this.context.startService(ProximityService.createStopServiceIntent(this.context, 1));
    }
  }

  private final void showConfirmNotification(ConfirmChargeDetails confirm, String account)
  {
    // ForegroundDetectionService.isRunning decides between opening the confirm screen directly and
    // posting a notification.
    if (ForegroundDetectionService.isRunning)
    {
      InstoreLogger.logInfo("NotificationManager", "in foreground, will not show confirm notification");
      Intent confirmChargeIntent = HomeActivity.createConfirmChargeIntent(this.context, account, confirm, confirm.requestId, 5001);

      // NEW_TASK is needed because startActivity is called on a context that need not be an
      // activity.
      confirmChargeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.context.startActivity(confirmChargeIntent);
    }
    else {
      InstoreLogger.logInfo("NotificationManager", "in background, will show confirm notification");

      NotificationHelper helper = this.notificationHelper;
      String requestIdText = String.valueOf(confirm.requestId);
      InstoreLogger.logInfo("NotificationHelper", requestIdText.length() != 0 ? "Sending confirm charge notification, requestId=".concat(requestIdText) : new String("Sending confirm charge notification, requestId="));

      String title = helper.context.getString(R.string.notification_confirm_title);
      String text = helper.context.getString(R.string.notification_confirm_text, new Object[] { CurrencyFormatter.formatAmount(confirm.amount), confirm.store.branch.name });

      ChargeNotificationActions chargeNotificationAction = new ChargeNotificationActions(helper, confirm, account);

      // Remember the pending confirmation so it can be restored from preferences
      PendingChargeQueue pendingChargeQueue = PendingChargeQueue.getInstance(helper.context);
      String requestId = confirm.requestId;

      // The request id is appended to the stored pending list without checking for an existing
      // copy. The list, a tag entry and the serialized details are then written with one apply.
      // Each key joins a prefix and the request id, so request r1 gives notificationTagr1 and
      // confirmChargeDetailsr1, while an empty id leaves the bare prefix.
      List<String> pendingIds = pendingChargeQueue.getPendingIds();
      pendingIds.add(requestId);
      SharedPreferences.Editor editor = pendingChargeQueue.getPreferences().edit().putString("keyIntents", pendingChargeQueue.encodePendingIds(pendingIds));

      String prefixTag = String.valueOf("notificationTag");
      String tagKey = String.valueOf(requestId);
      editor = editor.putString(tagKey.length() != 0 ? prefixTag.concat(tagKey) : new String(prefixTag), requestId);
      String prefixDetails = String.valueOf("confirmChargeDetails");
      String detailsKey = String.valueOf(requestId);
      editor.putString(detailsKey.length() != 0 ? prefixDetails.concat(detailsKey) : new String(prefixDetails), ParcelReader.serialize(confirm)).apply();

      NotificationBuilder notificationBuilder = helper.buildNotificationWithDelete(title, text, chargeNotificationAction.getOpenIntent(), chargeNotificationAction.getDismissIntent());

      notificationBuilder.priority = 1;
      // The decline and confirm buttons each get a fresh home intent carrying userAction 2 or 1,
      // wrapped as one-shot pending intents.
      NotificationBuilder actionsBuilder = notificationBuilder.addAction(R.drawable.ic_notification_close, helper.context.getString(R.string.notification_action_decline), ParcelReader.createPendingIntent(chargeNotificationAction.notifications.context, chargeNotificationAction.createHomeIntent().putExtra("userAction", 2), PendingIntent.FLAG_ONE_SHOT)).addAction(R.drawable.ic_notification_confirm, helper.context.getString(R.string.notification_action_confirm), ParcelReader.createPendingIntent(chargeNotificationAction.notifications.context, chargeNotificationAction.createHomeIntent().putExtra("userAction", 1), PendingIntent.FLAG_ONE_SHOT));
      // The public version keeps the same open and dismiss intents with generic texts, and it is
      // set on the builder that already holds both actions.
      actionsBuilder.publicVersion = helper.buildNotificationWithDelete(helper.context.getString(R.string.notification_confirm_public_title), helper.context.getString(R.string.notification_confirm_public_text), chargeNotificationAction.getOpenIntent(), chargeNotificationAction.getDismissIntent()).build();
      helper.updateNotificationIcon(confirm.requestId, 5001, actionsBuilder, confirm.store);
    }
  }
  private final void postRunnable(String transactionId)
  {
    // A null or empty transaction id posts nothing; otherwise a BackgroundTaskRunnable for this
    // manager and id is queued on the main handler.
    if (!TextUtils.isEmpty(transactionId)) {
      this.mainHandler.mainHandler.post(new BackgroundTaskRunnable(this, transactionId));
    }
  }
}
