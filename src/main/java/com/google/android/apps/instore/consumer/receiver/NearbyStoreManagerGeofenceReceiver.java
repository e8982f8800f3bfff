package com.google.android.apps.instore.consumer.receiver;

import android.accounts.Account;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.storedirectory.StoreDirectoryService;

import unnamed.ConsumerManager;
import unnamed.EventLogger;
import unnamed.GeofenceData;
import unnamed.HelpRequestBuilder;
import unnamed.SessionIdManager;
import unnamed.StoreDirectoryManager;

/**
 * A receiver for geofence crosses, which then updates the nearby TDLAs.
 */

public class NearbyStoreManagerGeofenceReceiver extends BroadcastReceiver {

  /**
   * Only crossings for the currently selected account are logged and lead to a store list refresh.
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    StoreDirectoryManager storeDirectoryManager = StoreDirectoryManager.getInstance(context);
    ConsumerManager consumerMgr = ConsumerManager.getInstance(context);

    String accountName = intent.getStringExtra("account");
    InstoreLogger.logInfo("NearbyStoreManagerGeofenceReceiver",
        "geofence crossed for account " + accountName);

    // If the account used in the geofencing request does not match the currently selected account,
    // short circuit execution.
    Account currentAccount = consumerMgr.getAccount();
    // The null check on the current account runs first. A missing "account" extra therefore never
    // matches, and the crossing is dropped.
    if (currentAccount == null || !TextUtils.equals(accountName, currentAccount.name)) {
      return;
    }

    // If accounts matched, log the geofence crossed event.
    EventLogger eventLogger = EventLogger.getInstance(context);

    HelpRequestBuilder eventBuilder = new HelpRequestBuilder(context);

    SharedPreferences prefs = storeDirectoryManager.prefs;
    // The radius is 0 when no geofence_radius has been stored.
    float geofenceRadius = prefs.getFloat("geofence_radius", 0);

    eventBuilder.logEvent.eventType = 1;
    GeofenceData geofenceData = new GeofenceData();
    geofenceData.category = 6;
    geofenceData.kind = 2;
    geofenceData.radius = geofenceRadius;
    eventBuilder.items.add(geofenceData);

    // The session id is attached through setDisplayName.
    eventLogger.logEvent(eventBuilder
        .setDisplayName(SessionIdManager.getInstance(context).getSessionId()).build());

    // After logging the geofence crossed event, we proceed to update the nearby store list.
    StoreDirectoryService.startCommand(context, 2);
  }

}
