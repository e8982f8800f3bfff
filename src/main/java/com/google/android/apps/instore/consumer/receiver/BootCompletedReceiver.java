/*
 * Resets per-boot state when the device boots or the app package is replaced. A boot also logs a
 * debug event and wipes the recent-transaction and check-in-suppression preferences. A package
 * replacement turns WifiScanReceiver off and on again and queues GCM registration for when
 * connectivity returns. Both then run a common sequence that clears checked-in stores and
 * counters, starts several EventService operations and a store-directory command, asks for a
 * connectivity update, leaves deep still mode and restarts BLE scanning if it is enabled.
 */
package com.google.android.apps.instore.consumer.receiver;

import android.accounts.Account;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.apps.instore.common.ConnectivityManager;
import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.gcm.GcmIdProvider;
import com.google.android.apps.instore.consumer.service.BleScanService;
import com.google.android.apps.instore.consumer.service.EventService;
import com.google.android.apps.instore.consumer.storedirectory.StoreDirectoryService;

import unnamed.CheckedInStoreManager;
import unnamed.CheckinSuppressionManager;
import unnamed.ConsumerManager;
import unnamed.DebugEvent;
import unnamed.DeepStillModeManager;
import unnamed.EventHelper;
import unnamed.RecentTransactionPrefs;
import unnamed.ReceiptManager;
import unnamed.UserContext;
import unnamed.WakefulReceiver;
import unnamed.WifiScanCounter;

/**
 * BroadcastReceiver that processes BOOT_COMPLETED actions, and MY_PACKAGE_REPLACED.
 */
public class BootCompletedReceiver extends WakefulReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    InstoreLogger.logDebug("BootCompletedReceiver", intent.getAction());

    if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
      // Log a boot_completed debug event.
      EventHelper eventHelper = EventHelper.getInstance(context);
      eventHelper.eventLogger.insertEvent(new DebugEvent("boot_completed"));

      // Clear recent transaction and check-in suppression preferences.
      RecentTransactionPrefs.getInstance(context).getPreferences().edit().clear().apply();
      CheckinSuppressionManager checkinSuppressionManager =
          CheckinSuppressionManager.getInstance(context);
      checkinSuppressionManager.prefs.edit().clear().apply();
    }

    // Not an else-if: the two checks are independent, and an intent matching neither still runs
    // the common steps below.
    if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {

      // Disable and re-enable the WifiScanReceiver.
      ComponentName componentName = new ComponentName(context, WifiScanReceiver.class);
      PackageManager packageManager = context.getPackageManager();
      // DONT_KILL_APP keeps the running process alive while the component is flipped; the disable
      // has to come before the enable so the receiver ends up enabled.
      packageManager.setComponentEnabledSetting(
          componentName,
          PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
          PackageManager.DONT_KILL_APP);
      packageManager.setComponentEnabledSetting(
          componentName,
          PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
          PackageManager.DONT_KILL_APP);

      // Schedule GCM registration if it is needed.
      GcmIdProvider gcmIdProvider = GcmIdProvider.getInstance(context);
      if (gcmIdProvider.needsRegistration()) {
        // Only records the getGcmId step; ConnectivityRestoredService performs the registration
        // later, checking needsRegistration again, once a connectivity broadcast carries the value
        // 4.
        ConnectivityChangedReceiver.scheduleTask(context, "getGcmId");
      }
    }

    // Clear checked-in stores.
    CheckedInStoreManager checkedInStoreManager = CheckedInStoreManager.getInstance(context);
    checkedInStoreManager.setCheckedInStores(null, true);

    // Reset scan counters.
    WifiScanCounter wifiScanCounter = WifiScanCounter.getInstance(context);
    wifiScanCounter.resetScanCounters();

    ReceiptManager receiptManager = ReceiptManager.getInstance(context);
    // Reset the last receipt fetch time.
    receiptManager.setLastFetchTime(0);

    EventService.startOperation(context, 18);

    // Clear the last settings fetch.
    UserContext userContext = UserContext.getInstance(context);
    userContext.clearLastSettingsFetch();

    ConsumerManager consumerMgr = ConsumerManager.getInstance(context);
    Account account = consumerMgr.getAccount();

    // Operation 10 needs an account name, so it is skipped when no account is selected; the other
    // operations start regardless.
    if (account != null) {
      EventService.startOperationForAccount(
          context, 10, account.name);

    }

    // Operation 19 is also what the PromoRefresh pending step starts after connectivity returns.
    EventService.startOperation(context, 19);

    StoreDirectoryService.startCommand(context, 5);

    ConnectivityManager.getInstance(context).requestUpdate();

    // Exits deep still mode.
    DeepStillModeManager.getInstance(context).exitDeepStillMode();

    EventService.startOperation(context, 8);

    // Start BLE scanning if enabled.
    BleScanService.startScanningIfEnabled(context);
  }
}
