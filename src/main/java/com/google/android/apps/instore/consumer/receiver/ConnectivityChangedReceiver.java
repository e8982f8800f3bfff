/*
 * Defers work until the network is back. scheduleTask passes a step name to PendingTaskStore. When
 * a broadcast arrives whose connectivity extra equals 4, the receiver starts
 * ConnectivityRestoredService as a wakeful service. That service reads the "tasks" string set from
 * preferences named after this receiver, runs each known step, removes the set and completes the
 * wakeful intent.
 */
package com.google.android.apps.instore.consumer.receiver;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.apps.instore.consumer.gcm.GcmIdProvider;
import com.google.android.apps.instore.consumer.service.EventService;
import com.google.android.apps.instore.consumer.user.IncognitoManager;

import java.util.Set;

import unnamed.PendingTaskStore;
import unnamed.WakefulReceiver;

public class ConnectivityChangedReceiver extends WakefulReceiver {

  public static void scheduleTask(Context context, String step) {
    PendingTaskStore.instance.addTask(context, step);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // A missing extra reads as 0, so only broadcasts that carry the value 4 start the service.
    if (intent.getIntExtra("com.google.android.apps.instore.common.CONNECTIVITY_CHANGED", 0)
        == 4) {
      Intent intent2 = new Intent(context, ConnectivityRestoredService.class);
      startWakefulService(context, intent2);
    }
  }

  /**
   * Service responsible for any pending launch tasks.
   */
  public static class ConnectivityRestoredService extends IntentService {
    static final String STEP_GET_GCM_ID = "getGcmId";
    static final String STEP_UPDATE_OFFLINE_CREDENTIALS = "updateOfflineCredentials";
    static final String STEP_PROMO_REFRESH = "PromoRefresh";
    static final String STEP_INCOGNITO_CHECKOUT = "IncognitoCheckout";

    public ConnectivityRestoredService() {
      super(ConnectivityRestoredService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
      SharedPreferences prefs = getSharedPreferences(
          ConnectivityChangedReceiver.class.getSimpleName(),
          Context.MODE_PRIVATE);
      Set<String> retrieveAndClearSet = prefs.getStringSet("tasks", null);
      // A set holds no duplicates, so a step scheduled twice runs once; iteration order is not
      // defined, so steps cannot rely on running in any order.
      if (retrieveAndClearSet != null && !retrieveAndClearSet.isEmpty()) {
        Context context = this;
        for (String task : retrieveAndClearSet) {
          switch (task) {
            case STEP_GET_GCM_ID:
              GcmIdProvider gcmIdProvider = GcmIdProvider.getInstance(context);
              if (gcmIdProvider.needsRegistration()) {
                gcmIdProvider.registerIfNeeded();
              }
              break;
            case STEP_UPDATE_OFFLINE_CREDENTIALS:
              EventService.startOperation(this, 6);
              break;
            case STEP_PROMO_REFRESH:
              EventService.startOperation(this, 19);
              break;
            case STEP_INCOGNITO_CHECKOUT:
              IncognitoManager incognitoManager = IncognitoManager.getInstance(context);
              incognitoManager.enableIncognito(incognitoManager.getExpireMillis());
              break;
            // Unknown names are skipped here and are still erased by the removal below.
            default:
              // No op.
          }
        }
      }

      // Clear the pending tasks.
      prefs.edit().remove("tasks").apply();

      // End task execution, signal wakeful receiver.
      stopSelf();
      // Pairs with startWakefulService in onReceive and runs last, after every step has been
      // started.
      ConnectivityChangedReceiver.completeWakefulIntent(intent);
    }
  }
}
