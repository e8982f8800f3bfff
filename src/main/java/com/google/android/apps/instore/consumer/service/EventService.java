/*
 * Handles background commands identified by integer operation codes, working through manager
 * singletons that are fetched in onCreate and kept in fields. Static helpers build or forward
 * intents through CommandService.createIntent, optionally carrying an account name.
 * processOperation dispatches each code, and shouldCoalesce reports whether a code appears in a
 * configurable comma-separated list. Account-bound operations first pass isOperationAllowed, which
 * requires the requested account to match the selected one and the consumer to be active.
 * getOperationName turns codes into readable names for logs.
 */
package com.google.android.apps.instore.consumer.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.common.CommandService;
import com.google.android.apps.instore.consumer.placesapi.PlacesApiReceiver;

import unnamed.CheckInStateStore;
import unnamed.ConfigFlag;
import unnamed.ConsumerCheckinManager;
import unnamed.ConsumerEventNotification;
import unnamed.ConsumerManager;
import unnamed.ConsumerNotificationManager;
import unnamed.CurrentPlacesStore;
import unnamed.EventStats;
import unnamed.DebugEventStoreHelper;
import unnamed.EventLogger;
import unnamed.HelpRequestBuilder;
import unnamed.LogEventBuilder;
import unnamed.DeserializationException;
import unnamed.NotificationStore;
import unnamed.OfflineCredentialsManager;
import unnamed.ParcelReader;
import unnamed.PlacesManager;
import unnamed.PromoManager;
import unnamed.SupportException;
import unnamed.GoogleApiClient;

public class EventService extends CommandService {

  // Comma-separated operation codes whose new requests cancel older pending ones.
  private static ConfigFlag<String> cancelOldOpsList =
      ConfigFlag.create("instore.consumer.service.operationsThatCancelOldOnes", "10,11,19");

  private PromoManager promoManager;

  private PlacesManager placesManager;

  private ConsumerManager accountManager;

  private OfflineCredentialsManager offlineCredentialsManager;

  private ConsumerNotificationManager notificationManager;

  public EventService() {
    super("EventService", 1002);
  }

  /**
   * Builds the intent with a null account; startOperationForAccount is the variant that carries
   * one.
   */
  public static void startOperation(Context context, int operation) {
    CommandService.forwardIntent(context, CommandService.createIntent(context,
        EventService.class, operation, null));
  }

  public static void startOperationForAccount(Context context, int operation, String account) {
    CommandService.forwardIntent(context, CommandService.createIntent(context,
        EventService.class, operation, account));
  }

  @Override
  protected final boolean shouldCoalesce(int operation) {
    String operationList = cancelOldOpsList.get();

    for (String s : operationList.split(",")) {
      Integer value;
      try {
        value = Integer.valueOf(s);
      } catch (NumberFormatException e) {
        InstoreLogger.logWtfWithError("EventService",
            new StringBuilder(35 + String.valueOf(s).length() + String.valueOf(
                operationList).length()).append("unable to parse op:").append(s).append(
                " from:").append(operationList).toString(), e);
        continue;
      }
      if (value.intValue() == operation) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    accountManager = ConsumerManager.getInstance(this);
    ConsumerCheckinManager.getInstance(this);
    offlineCredentialsManager = OfflineCredentialsManager.getInstance(this);
    notificationManager = ConsumerNotificationManager.getInstance(this);
    placesManager = PlacesManager.getInstance(this);
    promoManager = PromoManager.getInstance(this);
  }

  @Override
  protected final void processOperation(int operation, String account, Intent intent)
      throws SupportException {
    // Read once here for the GCM case; cases 6 and 8 read it again after isOperationAllowed has
    // run.
    String selectedAccount = accountManager.getAccountName();

    switch (operation) {
      case 1:
        // The GCM payload is handled for the currently selected account, not the account carried
        // by the request.
        if (selectedAccount == null) {
          InstoreLogger.logError("EventService", "Received GCM when no account is selected.");
        } else {
          // Expects the triggering Intent to be wrapped as a parcelable extra under this key, with
          // the payload in its "data" string.
          Intent intentGCM = (Intent) intent.getParcelableExtra(
              "com.google.android.apps.instore.consumer.service.EventService.intent");
          String notificationData = intentGCM.getStringExtra("data");
          if (notificationData == null) {
            InstoreLogger.logError("NotificationManager", "Got empty GCM payload");
          } else {
            try {
              ConsumerEventNotification notification =
                  ParcelReader.deserialize(notificationData, ConsumerEventNotification.class);
              notificationManager.handleNotification(notification, selectedAccount);
            } catch (DeserializationException e) {
              InstoreLogger.logError("NotificationManager",
                  "Unable to parse consumer event notification");
            }
          }
        }
        break;
      case 6:
        // Besides isOperationAllowed, credential creation needs a non-empty selected account equal
        // to the requested one; otherwise the method returns without doing any work.
        if (!isOperationAllowed(account, 6)) {
          return;
        }

        selectedAccount = accountManager.getAccountName();
        if (TextUtils.isEmpty(selectedAccount)) {
          InstoreLogger.logError("EventService",
              "Requested offline consumer credentials before an account is selected");
          return;
        }

        if (!selectedAccount.equals(account)) {
          InstoreLogger.logVerbose(
              "EventService",
              new StringBuilder(64 + String.valueOf(account).length() + String.valueOf(
                  selectedAccount).length()).append("Not creating consumer credentials for ").append(
                  account).append(" since current account is ").append(selectedAccount).toString());
          return;
        }

        offlineCredentialsManager.createCredentials(account, intent);
        break;
      case 8:
        // Same guards as case 6, but an empty selection is logged only at verbose level.
        if (!isOperationAllowed(account, 8)) {
          return;
        }

        selectedAccount = accountManager.getAccountName();
        if (TextUtils.isEmpty(selectedAccount)) {
          InstoreLogger.logVerbose("EventService",
              "Scheduling offline credentials update before an account is selected");
          return;
        }

        if (!selectedAccount.equals(account)) {
          InstoreLogger.logVerbose(
              "EventService",
              new StringBuilder(72 + String.valueOf(
                  account).length() + String.valueOf(selectedAccount).length()).append(
                  "Not scheduling offline credentials update for ").append(account).append(
                  " since current account is ").append(selectedAccount).toString());
          return;
        }

        offlineCredentialsManager.scheduleUpdate(account);
        break;
      case 11:
        // Only place updates go through isOperationAllowed; starting and cancelling nearby alerts
        // run for any account passed in.
        if (isOperationAllowed(account, 11)) {
          placesManager.requestPlaceUpdate(account);
        }
        break;
      case 10:
        placesManager.requestNearbyAlerts(account);
        break;
      case 12:
        placesManager.cancelNearbyAlerts(account);
        break;
      case 13: {
        PlacesManager tempPlacesManager = placesManager;
        // Connects for the given account, removes updates registered with the receiver's
        // PendingIntent, then disconnects the client.
        GoogleApiClient apiClient = tempPlacesManager.connect(account);
        tempPlacesManager.getPlacesApi().removePlaceUpdates(
            apiClient,
            PlacesApiReceiver.createPendingIntent(tempPlacesManager.context));
        PlacesManager.disconnect(apiClient);
        InstoreLogger.logInfo("PlacesManager", "canceled place update");
      }
        break;
      case 18:
        // Passing a null where clause to SQLiteDatabase.delete removes every row, which empties
        // the stored places and, below, the stored notifications.
        CurrentPlacesStore.getInstance(this).getWritableDatabase().delete("places", null, null);
        InstoreLogger.logInfo("CurrentPlacesStore", "purged current places store.");
        CheckInStateStore.getInstance(this).purgeStores();
        NotificationStore.getInstance(this).getWritableDatabase().delete(
            "NotificationStore", null, null);
        InstoreLogger.logInfo("NotificationStore", "purged notification store.");
        break;
      case 19:
        promoManager.refreshPromos();
        break;
      case 5:
        DebugEventStoreHelper debugEventStore =
            DebugEventStoreHelper.getInstance(this);
        // Null or empty statistics produce no event, so nothing is logged for an idle store.
        EventStats[] debugEventDumpStatistics = debugEventStore.dumpStats();
        if ((debugEventDumpStatistics != null) && (debugEventDumpStatistics.length != 0))
        {
          // The stats are attached to the event's logEvent before build, and the built event is
          // logged for the request's account.
          LogEventBuilder debugEvent = new HelpRequestBuilder(this);
          debugEvent.logEvent.eventType = 29;
          debugEvent.logEvent.debugEventStats =
              debugEventDumpStatistics;

          EventLogger.logEventForAccount(this, account, debugEvent.build());
        }
        break;
      default:
        // Unknown codes are only logged; the method returns normally.
        InstoreLogger.logError("EventService",
            String.valueOf(getOperationName(operation)).length() != 0 ? "Got unexpected command: "
                .concat(String.valueOf(getOperationName(operation))) : new String(
                "Got unexpected command: "));
    }
  }

  private final boolean isOperationAllowed(String account, int operation) {
    // Rejects the request when the account has changed since the intent was created; the check
    // passes only if ParcelReader.equal reports the two names equal.
    if (!ParcelReader.equal(accountManager.getAccountName(), account)) {
      InstoreLogger.logError("EventService",
          new StringBuilder(46 + String.valueOf(getOperationName(operation)).length()
              + String
              .valueOf(account).length()).append("not starting op ").append(
              getOperationName(operation)).append(" because account ").append(account).append(
              " has changed.").toString());
      return false;
    }
    // The account matches but the consumer is not active, so the request is dropped with an info
    // log rather than an error.
    if (!accountManager.isConsumerActive()) {
      InstoreLogger.logInfo("EventService",
          new StringBuilder(46 + String.valueOf(getOperationName(operation)).length()
              + String
              .valueOf(account).length()).append("Not starting ").append(
              getOperationName(operation)).append(" because account ").append(account).append(
              " is not opted in").toString());
      return false;
    }
    return true;
  }

  public static Intent createStartNearbyAlertIntent(Context context, String account,
                                                    boolean fromSelfService) {
    // Builds an intent for operation 10, which shouldCoalesce treats as superseding older pending
    // requests under the default flag.
    return createOperationIntent(context, 10, account);
  }

  public static Intent createStartPlaceUpdateIntent(Context context, String account) {
    return createOperationIntent(context, 11, account);
  }

  public static Intent createOperationIntent(Context context, int operation, String account) {
    // The operation name is logged for each intent built, so every request shows up in the logs.
    InstoreLogger.logInfo("EventService",
        String.valueOf(getOperationName(operation)).length() != 0 ? "Making new intent for operation: "
            .concat(String.valueOf(getOperationName(operation))) : new String(
            "Making new intent for operation: "));
    return CommandService.createIntent(context, EventService.class, operation, account);
  }

  private static String getOperationName(int operation) {
    // Names are used only in log text; any code not listed, such as 2, maps to UNKNOWN_OPERATION.
    switch (operation) {
      case 1:
        return "OP_HANDLE_GCM_MSG";
      case 6:
        return "OP_CREATE_OFFLINE_CONSUMER_CREDENTIALS";
      case 8:
        return "OP_SCHEDULE_OFFLINE_CONSUMER_CREDENTIALS_UPDATE";
      case 5:
        return "OP_FLUSH_TO_PLAYLOG";
      case 18:
        return "OP_PURGE_DB_REBOOTED";
      case 10:
        return "OP_START_NEARBY_ALERT";
      case 11:
        return "OP_START_PLACE_UPDATE";
      case 12:
        return "OP_CANCEL_NEARBY_ALERT";
      case 13:
        return "OP_CANCEL_PLACE_UPDATE";
      case 19:
        return "UPDATE_PROMO";
    }
    return "UNKNOWN_OPERATION";
  }
}
