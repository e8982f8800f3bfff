package com.google.android.apps.instore.consumer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.common.helpers.ForegroundDetectionService;
import com.google.android.apps.instore.consumer.service.EventService;
import com.google.android.apps.instore.consumer.ui.home.HomeActivity;

import unnamed.AppEnvironment;
import unnamed.ConsumerManager;
import unnamed.AppSettingsProvider;

/**
 * Reacts to account list changes, but does nothing unless the selected account is no longer on the
 * device.
 */
public class AccountsUpdateActionReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {

    ConsumerManager consumerMgr = ConsumerManager.getInstance(context);

    // A null name means no account is selected, so there is nothing to check and no side effects.
    String currentAccountName = consumerMgr.accountName;

    // If we have a current account set, verify it is still present
    if (currentAccountName != null && !AppEnvironment.getInstance()
        .hasAccount(context, currentAccountName)) {
      InstoreLogger.logDebug("AccountsUpdateActionReceiver", "Current account deleted");

      // Update current account state to null, as it's been deleted.
      consumerMgr.setAccount(null, true, false);

      // Stop the EventService, which no longer has an account associated with it.
      Intent serviceStopIntent = new Intent(context, EventService.class);

      // Stopped after the account state is cleared, so the service is not left running for an
      // account that is gone.
      context.stopService(serviceStopIntent);

      // Exactly one branch runs: a visible app gets a fresh HomeActivity, otherwise open
      // activities are told to finish through a local broadcast.
      if (ForegroundDetectionService.isRunning) {
        // In the foreground, restart the HomeActivity flow in a fresh task.
        InstoreLogger.logVerbose("AccountsUpdateActionReceiver", "Restarting HomeActivity");
        Intent startHome = new Intent(context, HomeActivity.class);
        // NEW_TASK is required to start an activity from a receiver's context; CLEAR_TASK drops
        // the existing back stack.
        startHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(startHome);
      } else {
        // Clear back stack and kill all activities.
        InstoreLogger.logVerbose("AccountsUpdateActionReceiver", "Sending kill broadcast");
        Intent intent2 = new Intent("com.google.android.apps.instore.common.action.KILL_ALL_ACTIVITIES");
        AppSettingsProvider.getInstance(context).sendBroadcast(intent2);
      }
    }
  }
}
