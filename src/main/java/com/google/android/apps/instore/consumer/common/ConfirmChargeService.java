/*
 * Confirms a charge for the current account on a CommandService background thread:
 * startConfirmCharge builds and forwards the intent, and processOperation posts the confirm call
 * synchronously when a network is present. No network, or a NETWORK_ERROR response, switches to
 * offline confirmation through OfflineRequestManager when the offline flag is on; that path also
 * arms an alarm to fetch offline notifications. The outcome is broadcast as a ConfirmChargeResult,
 * and a SupportException from offline confirmation goes up to CommandService, which reschedules
 * the operation with its backoff policy.
 */
package com.google.android.apps.instore.consumer.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.google.android.apps.instore.common.ConnectivityManager;
import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.offline.notification.OfflineNotificationService;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ConfirmChargeDetails;
import unnamed.ConfigFlag;
import unnamed.ConfirmChargeRequest;
import unnamed.ConfirmChargeResponse;
import unnamed.ConfirmChargeResult;
import unnamed.ConsumerManager;
import unnamed.OfflineChargeConfirmation;
import unnamed.OfflineFlags;
import unnamed.OfflineRequestManager;
import unnamed.Preconditions;
import unnamed.ParcelReader;
import unnamed.RpcRequest;
import unnamed.RpcRequestBuilder;
import unnamed.RpcResponse;
import unnamed.RpcServices;
import unnamed.SupportException;
import unnamed.AppSettingsProvider;

/**
 * A {@link CommandService} that confirms charges with the server. If there is no network
 * connection or the request fails with a network error, the charge is confirmed offline when
 * that is enabled.
 */
public class ConfirmChargeService extends CommandService {

  /**
   * The request type is also the CommandService operation key, so it must stay below 1000 to pass
   * the check in handleOperation. The account name is read from ConsumerManager when this is
   * called.
   */
  public static void startConfirmCharge(Context context, int requestType, ConfirmChargeDetails chargeInfo) {
    Intent intent = createIntent(context, ConfirmChargeService.class, requestType,
        ConsumerManager.getInstance(context).getAccountName());
    ParcelReader.putParcelable(intent, EXTRA_CONFIRM_CHARGE_DETAILS, chargeInfo);
    forwardIntent(context, intent);
  }

  public ConfirmChargeService() {
    super("ConfirmChargeService", SERVICE_CLASS_ID);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // super.onCreate starts the handler thread first. The helpers set here are read only by
    // processOperation when a queued intent is handled.
    connectivityManager = ConnectivityManager.getInstance(this);
    confirmRepository = RpcServices.getInstance(this);
    chargeHelper = OfflineRequestManager.getInstance(this);
  }

  @Override
  protected final void processOperation(int requestType, String accoutName, Intent intent)
      throws SupportException {

    ConfirmChargeDetails chargeInfo = ParcelReader.getParcelable(intent, EXTRA_CONFIRM_CHARGE_DETAILS,
        ConfirmChargeDetails.class);

    ConfirmChargeResult result = null;
    String failureMessage = null;

    // Counts the confirmations in progress across all instances of the service. It is decremented
    // after the result is broadcast.
    pendingCharges.incrementAndGet();
    if (ConnectivityManager.isNetworkPresent(connectivityManager.connectionState)) {
      RpcServices rpcServices = confirmRepository;
      // Example: merchant "m1", store "s2", consumer "c3" and request "r4" give the path
      // "merchants/m1/stores/s2/consumers/c3/requests/r4/confirm".
      String path = String.format("merchants/%s/stores/%s/consumers/%s/requests/%s/confirm",
          chargeInfo.store.merchantId, chargeInfo.store.storeId, chargeInfo.consumerId,
          chargeInfo.requestId);
      ConfirmChargeRequest request = new ConfirmChargeRequest();
      request.chargeData = chargeInfo.chargeData;
      request.clientInfo = rpcServices.requestMetaDataFactory.createRequestMetaData(true, true);
      request.requestType = requestType;
      RpcRequestBuilder builder = new RpcRequestBuilder<>();
      builder.requestType = "CONFIRM_CHARGE";
      builder.body = request;
      builder.responseType = "CONFIRM_CHARGE";
      builder.responseTemplate = new ConfirmChargeResponse();
      builder.path = path;
      builder.method = "POST";
      builder.policy = RpcServices.DEFAULT_RPC_SETTINGS.rpcSettings;
      RpcRequest rpcRequest = builder.build();
      RpcResponse rpcResponse = rpcServices.rpcService.sendSync(rpcRequest);

      InstoreLogger
          .logInfo("ConfirmChargeService", "online result should not be called");

      // Any response type other than the three ACTION_ strings leaves result null. It then becomes
      // STATUS_FINISHED unless offline confirmation replaces it.
      switch (rpcResponse.responseType) {
        case ACTION_CONFIRM_CHARGE:
          result = new ConfirmChargeResult(STATUS_FINISHED, requestType, chargeInfo);
          break;
        case ACTION_NETWORK_ERROR:
          result = new ConfirmChargeResult(STATUS_NETWORK_ERROR, requestType, chargeInfo);
          break;
        case ACTION_AUTH_EXCEPTION:
          Intent extraIntent = (Intent) rpcResponse.extras.getParcelable("extraIntent");
          result = new ConfirmChargeResult(STATUS_AUTH_EXCEPTION, requestType,
              chargeInfo, extraIntent);
          break;
        default:
          break;
      }

      // Only a network-error response counts as a failed online attempt for the offline fallback.
      // An auth error or an unknown type does not.
      if (ParcelReader.equal(rpcResponse.responseType, ACTION_NETWORK_ERROR)) {
        failureMessage = "Network error for online confirm charge";
      }
    } else {
      failureMessage = "No network connection";
    }

    // Example: with NETWORK_ERROR and the flag on, the offline outcome replaces the
    // STATUS_NETWORK_ERROR result; with the flag off, the network-error result is broadcast. With
    // no network and the flag off, result stays null and STATUS_FINISHED is sent.
    if (failureMessage != null && OfflineFlags.enableOfflineConfirmFlow.get()) {
      InstoreLogger.logInfo("ConfirmChargeService",
          "Starting offline confirmation. Reason: " + failureMessage);

      result = confirmOffline(requestType, chargeInfo);
    }

    if (result == null) {
      result = new ConfirmChargeResult(STATUS_FINISHED, requestType, chargeInfo);
    }
    Intent resultIntent = new Intent(CONFIRM_CHARGE_INTENT);
    resultIntent.putExtra(CONFIRM_CHARGE_INTENT, result);
    // Listeners registered with AppSettingsProvider for this action read the result under the same
    // string, used as the extra key.
    AppSettingsProvider.getInstance(this).sendBroadcast(resultIntent);

    pendingCharges.decrementAndGet();
  }

  @Override
  protected final boolean shouldCoalesce(int requestType) {
    // Without coalescing, each retry gets its own PendingIntent request code from the
    // CommandService counter, so retries for different charges do not replace one another.
    return false;
  }

  private ConfirmChargeResult confirmOffline(int requestType, ConfirmChargeDetails chargeInfo)
      throws SupportException {
    try {
      Preconditions.checkNotNull(chargeInfo);

      OfflineChargeConfirmation result =
          OfflineChargeConfirmation.create(this, requestType, chargeInfo);

      chargeHelper.execute(result);

      // A successful offline request maps to STATUS_FINISHED and a failed one to
      // STATUS_NETWORK_ERROR. A SupportException thrown above skips this line, so no result is
      // broadcast and CommandService schedules the retry.
      int status = result.succeeded ? STATUS_FINISHED : STATUS_NETWORK_ERROR;
      return new ConfirmChargeResult(status, requestType, chargeInfo);
    } finally {
      // The alarm is armed in finally, so it is set whether the offline request succeeds, fails or
      // throws.
      scheduleOfflineAlarm();
    }
  }

  private void scheduleOfflineAlarm() {
    AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each set replaces the
    // pending alarm. A burst of offline confirmations therefore leads to a single fetch after the
    // last one.
    PendingIntent pintent =
        PendingIntent.getBroadcast(this, 0, OfflineNotificationService.createFetchIntent(),
            PendingIntent.FLAG_UPDATE_CURRENT);
    // With the default fetchDelay of 2000 ms, a confirmation at elapsed time 50000 ms fetches at
    // 52000 ms, waking the device if needed.
    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
        SystemClock.elapsedRealtime() + fetchDelay.get(), pintent);
  }

  /**
   * The amount of time (in ms) that the alarm should wait before fetching offline
   * notifications.
   */
  private static ConfigFlag<Long> fetchDelay = ConfigFlag.define(
      "instore.consumer.common.confirm_charge_helperdelay_to_fetch_notifications_seconds",
      TimeUnit.SECONDS.toMillis(2));

  private static final String EXTRA_CONFIRM_CHARGE_DETAILS = "confirmChargeDetails";

  /** Action and extra key of the broadcast carrying the {@link ConfirmChargeResult}. */
  private static final String CONFIRM_CHARGE_INTENT = "confirmChargeResult";

  private static final String ACTION_CONFIRM_CHARGE = "CONFIRM_CHARGE";
  private static final String ACTION_AUTH_EXCEPTION = "RECOVERABLE_AUTH_EXCEPTION";
  private static final String ACTION_NETWORK_ERROR = "NETWORK_ERROR";

  private static final int STATUS_FINISHED = 1;
  private static final int STATUS_AUTH_EXCEPTION = 2;
  private static final int STATUS_NETWORK_ERROR = 3;

  private OfflineRequestManager chargeHelper;
  private ConnectivityManager connectivityManager;
  private RpcServices confirmRepository;

  private static final AtomicInteger pendingCharges = new AtomicInteger(0);

  /**
   * This value must lie strictly between 1000 and 2000 to pass the CommandService constructor
   * check.
   */
  private static final int SERVICE_CLASS_ID = 1006;
}
