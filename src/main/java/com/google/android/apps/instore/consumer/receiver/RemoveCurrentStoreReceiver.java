/*
 * Clears every checked-in store when its broadcast arrives, ignoring the intent's contents.
 */
package com.google.android.apps.instore.consumer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.common.InstoreLogger;

import unnamed.CheckedInStoreManager;

/**
 * Removes the current checked-in store.
 */
public class RemoveCurrentStoreReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    InstoreLogger.logInfo("RemoveCurrentStoreReceiver", "removing checked-in stores");
    CheckedInStoreManager checkedInStoreManager = CheckedInStoreManager.getInstance(context);
    // BootCompletedReceiver makes the same call after boot; both callers pass null to clear the
    // stores.
    checkedInStoreManager.setCheckedInStores(null, true);
  }
}
