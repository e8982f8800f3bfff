/*
 * Handles the two deep-still-mode broadcasts from activity recognition, matching the action
 * against string resources rather than constants. Entering writes the mode flag and entry time
 * into the manager's preferences and may ask BleScanService to stop scanning. Exiting hands off to
 * the manager's exitDeepStillMode. Each branch then records a debug event and a log line, and any
 * other action is ignored.
 */
package com.google.android.apps.instore.consumer.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.service.BleScanService;

import unnamed.DebugEvent;
import unnamed.DeepStillModeManager;
import unnamed.EventHelper;
import unnamed.WakefulReceiver;

public class ActivityRecognitionReceiver extends WakefulReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {

    EventHelper eventHelper = EventHelper.getInstance(context);
    DeepStillModeManager deepStillModeManager = DeepStillModeManager.getInstance(context);

    // A null action matches neither resource string, so the broadcast falls through with no
    // effect.
    String action = intent.getAction();
    // The actions to enter and exit deep still mode come from string resources.
    if (context.getString(R.string.action_enter_deep_still_mode).equals(action)) {
      // Explicitly enables the deep still mode.
      deepStillModeManager.getPrefs().edit()
          .putBoolean("KEY_IN_DEEP_STILL_MODE", true)
          .putLong("KEY_LAST_ENTERED_DEEP_STILL_MODE",
              SystemClock.elapsedRealtime())
          .apply();

      // Stops BLE scanning.
      if (BleScanService.isBleEnabled(deepStillModeManager.context)
          && !DeepStillModeManager.bleInDeepSleepFlag.get()) {
        // Runs only when BLE is enabled and bleInDeepSleepFlag is false; otherwise scanning is
        // left as it is, though the mode flag has already been set.
        deepStillModeManager.context.startService(BleScanService
            .createActionIntent(deepStillModeManager.context,
                "com.google.android.apps.instore.consumer.STOP_SCANNING"));
      }

      DebugEvent debugEvent = new DebugEvent("enter_deep_still_mode");
      eventHelper.eventLogger.insertEvent(debugEvent);

      InstoreLogger.logInfo("ActivityRecognitionReceiver", "Enable deep still mode.");
    } else if (context.getString(R.string.action_exit_deep_still_mode).equals(action)) {
      // Explicitly disables the deep still mode.
      deepStillModeManager.exitDeepStillMode();

      DebugEvent debugEvent = new DebugEvent("exit_deep_still_mode");
      eventHelper.eventLogger.insertEvent(debugEvent);
      InstoreLogger.logInfo("ActivityRecognitionReceiver", "Disable deep still mode.");
    }
  }
}
