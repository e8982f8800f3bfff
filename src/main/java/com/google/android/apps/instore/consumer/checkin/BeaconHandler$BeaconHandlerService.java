/*
 * Receives beacon lists in an Intent and forwards any non-empty list to the BeaconHandler
 * singleton. It does no work when the intent is null, when the EXTRA_BEACONS list is missing or
 * when that list is empty. START_NOT_STICKY asks the system not to recreate the service after a
 * kill just to deliver a null intent. onBind returns null, so the service can only be started, not
 * bound.
 */
package com.google.android.apps.instore.consumer.checkin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.apps.instore.common.InstoreLogger;

import java.util.List;

import unnamed.BeaconInfo;
import unnamed.ParcelReader;

public class BeaconHandler$BeaconHandlerService extends Service {
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null) {
      List readList =
          ParcelReader.readList(
              intent,
              "EXTRA_BEACONS",
              BeaconInfo.class);
      if (readList != null && !readList.isEmpty()) {
        InstoreLogger.logInfo("BeaconHandler", "forwarding beacons");
        BeaconHandler.getInstance(this).handleBeacons(readList);
      }
    }
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
