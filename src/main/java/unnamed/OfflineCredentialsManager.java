/*
 * Creates and refreshes a user's offline consumer credentials. A lazily created singleton on the
 * application context sends a synchronous CREATE_OFFLINE_CONSUMER_CREDENTIALS POST and stores
 * results in ConsumerManager: the update time, plus the returned consumer ids, encryption key and
 * notification id. It then schedules the next refresh through CredentialsUpdateScheduler.
 * SupportException failures retry with backoff when online and wait for connectivity otherwise,
 * while non-retryable server errors fall back to the regular schedule.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.google.android.apps.instore.common.ConnectivityManager;
import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.receiver.ConnectivityChangedReceiver;
import com.google.android.apps.instore.consumer.service.EventService;

import java.util.Arrays;

public final class OfflineCredentialsManager {
  public final OfflineCredentialsDependencies dependencies;
  public final ConsumerManager settings;
  public final ConnectivityManager connectivity;
  public final Context context;
  public final CredentialsUpdateScheduler scheduler;
  /**
   * Set on the first getInstance call and reused after that; contexts passed to later calls are
   * ignored.
   */
  private static OfflineCredentialsManager instance;

  public static OfflineCredentialsManager getInstance(Context context) {
    if (instance == null) {
      // The application context is kept so the singleton does not hold on to the caller's context.
      context = context.getApplicationContext();
      instance = new OfflineCredentialsManager(context,
          new OfflineCredentialsDependencies(context),
          new CredentialsUpdateScheduler(context),
          ConsumerManager.getInstance(context),
          ConnectivityManager.getInstance(context));
    }
    return instance;
  }

  private OfflineCredentialsManager(Context context, OfflineCredentialsDependencies dependencies,
      CredentialsUpdateScheduler scheduler, ConsumerManager settings, ConnectivityManager connectivity) {
    this.context = context;
    this.dependencies = dependencies;
    this.scheduler = scheduler;
    this.settings = settings;
    this.connectivity = connectivity;
  }

  public final void scheduleUpdate(String accountName) {
    scheduler.schedule(accountName);
  }

  /**
   * The RPC goes through sendSync and its result is read right away, so the calling thread waits
   * for it. The intent may carry the previous retry delay, which is read only when a
   * SupportException leads to a backoff retry.
   */
  public final void createCredentials(String accountName, Intent intent) {
    try {
      OfflineCredentialsDependencies dependencies = this.dependencies;
      // An unsupported platform throws SupportException, which is handled below the same way as a
      // network failure.
      if (!ParcelReader.isSupported(dependencies.context)) {
        throw new SupportException();
      }
      RpcServices rpcClient = dependencies.rpcClient;
      CreateCredentialsRequest createRequest = new CreateCredentialsRequest();
      createRequest.metadata = rpcClient.requestMetaDataFactory.createRequestMetaData(true, true);
      RpcRequestBuilder rpcRequest = new RpcRequestBuilder();
      rpcRequest.accountName = accountName;
      rpcRequest.requestType = "CREATE_OFFLINE_CONSUMER_CREDENTIALS";
      rpcRequest.body = createRequest;
      rpcRequest.responseType = "CREATE_OFFLINE_CONSUMER_CREDENTIALS";
      rpcRequest.responseTemplate = new CreateCredentialsResponse();
      rpcRequest.path = "consumers/offlineConsumerIdentifier";
      rpcRequest.method = "POST";
      rpcRequest.policy = RpcServices.DEFAULT_RPC_SETTINGS.rpcSettings;
      RpcRequest builtRpcRequest = rpcRequest.build();
      RpcResponse rpcResponse = rpcClient.rpcService.sendSync(builtRpcRequest);
      String responseType = rpcResponse.responseType;
      // Any other response type is an error. The switch sorts it into retryable cases, which throw
      // SupportException, and the rest, which throw CreateOfflineConsumerCredentialsException.
      if (!ParcelReader.equal(responseType, "CREATE_OFFLINE_CONSUMER_CREDENTIALS")) {
        String logMessage = new StringBuilder(50 + String.valueOf(
            accountName).length()).
            append("Error creating offline consumer credentials for ").
            append(accountName).
            append(": ").toString();

        switch (responseType) {
        case "NETWORK_ERROR":
          // Only network errors also log an event for the account before throwing.
          EventLogger.logEventForAccount(dependencies.context, accountName,
              new HelpRequestBuilder(dependencies.context)
                  .setAccountName("createOfflineConsumerCredentials").build());
          InstoreLogger.logError("OfflineCredentialsRpcHelper",
              String.valueOf(logMessage).concat("network error"));
          throw new SupportException();
        case "RETRYABLE_SERVER_ERROR":
          InstoreLogger.logError("OfflineCredentialsRpcHelper",
              String.valueOf(logMessage).concat("retryable server error"));
          throw new SupportException();
        default:
          InstoreLogger.logError("OfflineCredentialsRpcHelper",
              String.valueOf(logMessage).concat("non-retryable server error"));
          throw new CreateOfflineConsumerCredentialsException(responseType);
        }
      }
      CreateCredentialsResponse response = (CreateCredentialsResponse) rpcResponse.protoResponse;
      ConsumerManager settings = dependencies.settings;
      // The update time is stored only when ConsumerManager has an account, both in memory and in
      // preferences under a key ending in that account's name. CredentialsUpdateScheduler adds its
      // delay to lastUpdateMillis, so this must happen before the schedule call at the end: with a
      // delay D, the next refresh lands at now plus D.
      if (settings.accountName != null) {
        settings.lastUpdateMillis = System.currentTimeMillis();
        UserContext settingsStore = settings.settingsStore;
        String accountName2 = settings.accountName;
        long millis = settings.lastUpdateMillis;
        settingsStore.prefs.edit().putLong((new StringBuilder(
            String.valueOf("lastUpdateOfflineConsumerCredentialsTimeMillis\u200b").length() +
            1 + String.valueOf(accountName2).length())).
            append("lastUpdateOfflineConsumerCredentialsTimeMillis\u200b")
            .append(accountName2).toString(), millis).apply();
      }
      InstoreLogger.logDebug("OfflineCredentialsRpcHelper",
          String.valueOf(accountName).length() != 0 ?
          "Created offline credentials for ".concat(String.valueOf(accountName)) :
          new String("Created offline credentials for "));

      dependencies.settings.saveOfflineConsumerIds(Arrays.asList(response.consumerIds));
      ConsumerManager settings2 = dependencies.settings;
      String encodedCrypterKey = response.encryptionKey;
      // The key is kept only when an account is set and the response includes one; it is decoded
      // from Base64 into memory and stored re-encoded under a per-account preference key.
      if (settings2.accountName != null && encodedCrypterKey != null) {
        settings2.offlineEncryptionKey = Base64.decode(encodedCrypterKey, 0);
        UserContext userContext = settings2.settingsStore;
        String name = settings2.accountName;
        byte[] bytes = settings2.offlineEncryptionKey;
        String str = String.valueOf("offlineEncryptionKey\u200b");
        String valueOf = String.valueOf(name);
        userContext.putPreference(valueOf.length() != 0 ? str.concat(valueOf) : new String(str),
            Base64.encodeToString(bytes, 0));
      }
      dependencies.settings.saveOfflineNotificationId(response.notificationId);
      InstoreLogger.logInfo("OfflineCredentialsManager",
          "Succeeded to create offline credentials, scheduling update");
      scheduler.schedule(accountName);
    } catch (SupportException supportException) {
      // Only SupportException leads here. With internet access the retry is a timed alarm; without
      // it the task waits for a connectivity change.
      if (ConnectivityManager.hasInternetAccess(connectivity.connectionState)) {
        InstoreLogger.logErrorWithError("OfflineCredentialsManager",
            "Failed to create offline credentials, scheduling retry with small delay and backoff",
            supportException);
        CredentialsUpdateScheduler scheduler = this.scheduler;
        // The previous delay is -1 on the first failure. For example, with a first delay of 1000,
        // a factor of 2 and a maximum of 5000, successive retries wait 1000, 2000, 4000 and then
        // 5000, since 8000 is capped.
        long previousDelay = intent.getLongExtra("UpdateRescueCodeScheduler.EXTRA_DELAY_MILLIS", -1L);
        // Start at the minimum delay, then grow by the backoff multiplier up to the maximum delay.
        long delay = Math.min(previousDelay < OfflineFlags.credentialsRetryFirstDelayMillis.get().longValue()
            ? OfflineFlags.credentialsRetryFirstDelayMillis.get().longValue()
            : (long) (OfflineFlags.credentialsRetryBackoffFactor.get().doubleValue() * previousDelay),
            OfflineFlags.credentialsMaxRetryDelayMillis.get().longValue());
        InstoreLogger.logInfo("OfflineConsumerCredentialsScheduler",
            new StringBuilder(60).append("Scheduling offline credentials retry in ").append(delay).toString());
        // Built with the same operation 6, request code 0 and flag as
        // CredentialsUpdateScheduler.schedule, but timed from now rather than from
        // lastUpdateMillis.
        Intent retryIntent = EventService.createOperationIntent(scheduler.context, 6, accountName);
        // Carrying the delay forward lets the next failure grow it.
        retryIntent.putExtra("UpdateRescueCodeScheduler.EXTRA_DELAY_MILLIS", delay);
        // A wall-clock trigger for an RTC alarm, which does not wake the device.
        long triggerAtMillis = delay + System.currentTimeMillis();
        scheduler.alarmManager.set(AlarmManager.RTC, triggerAtMillis,
            PendingIntent.getBroadcast(scheduler.context, 0, retryIntent, PendingIntent.FLAG_UPDATE_CURRENT));
      } else {
        InstoreLogger.logError("OfflineCredentialsManager",
            "Failed to create offline credentials, scheduling retry when connected to network");
        // No alarm is set here; the retry is handed to ConnectivityChangedReceiver under the task
        // name updateOfflineCredentials.
        ConnectivityChangedReceiver.scheduleTask(context, "updateOfflineCredentials");
      }
    } catch (CreateOfflineConsumerCredentialsException createCredsException) {
      InstoreLogger.logErrorWithError("OfflineCredentialsManager",
          "Failed to create offline credentials, scheduling update", createCredsException);
      // Non-retryable errors skip the backoff and use the regular schedule, counted from the last
      // recorded update time.
      scheduler.schedule(accountName);
    }
  }
}
