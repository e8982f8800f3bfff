package com.google.android.apps.instore.consumer.checkin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import java.util.Collections;

import unnamed.BeaconInfo;
import unnamed.CheckinSuppressionManager;
import unnamed.ParcelReader;
import unnamed.StoreRef;
import unnamed.CheckinRequestData;

/**
 * Handles the command when the user indicates they're not actually at the store.
 */
public class CheckinNotificationService$NotHereHandler extends Service {

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {

    // Without the store extra there is nothing to check out, so the command fails immediately.
    CheckinRequestData store = ParcelReader.getParcelable(intent, "store", CheckinRequestData.class);
    if (store == null) {
      throw new IllegalArgumentException("No Store extra found");
    }
    // save to prefs that we got the hint that this store was not correctly detected.
    String key = CheckinSuppressionManager.buildKey(store);
    // elapsedRealtime() counts from boot, so the stored time can only be compared with values
    // taken in the same boot.
    CheckinSuppressionManager.getInstance(this).prefs.edit().putLong(
        key, SystemClock.elapsedRealtime()).apply();

    // send the command to check out
    StoreRef storeRef = new StoreRef();
    storeRef.placeId = store.merchantId;
    storeRef.storeId = store.storeId;
    CheckInService.startCheckOut(this, storeRef);

    // The empty list ends any ongoing auto check-in, whatever beacons started it.
    CheckinNotificationService.endPreCheckIn(this, Collections.<BeaconInfo>emptyList());
    // If the process is killed, the command is redelivered so the check-out still happens.
    return START_REDELIVER_INTENT;
  }
}
