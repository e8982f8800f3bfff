/*
 * Drops a queued confirm-charge intent identified by the request id carried in the broadcast.
 */
package com.google.android.apps.instore.consumer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.common.InstoreLogger;

import unnamed.PendingChargeQueue;

/**
 * Receiver used to remove any pending charge events.
 */
public class RemovePendingConfirmChargeReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // The reason is only logged; a missing extra prints as "null" and does not stop the removal.
    String removeReason = intent.getStringExtra("extraRemoveReason");

    InstoreLogger.logInfo("RemovePendingConfirmChargeReceiver",
        "removing pending confirm charge because:" + removeReason);

    PendingChargeQueue.getInstance(context).popConfirmIntent(
        intent.getStringExtra("extraConfirmChargeRequestId"));
  }

}
