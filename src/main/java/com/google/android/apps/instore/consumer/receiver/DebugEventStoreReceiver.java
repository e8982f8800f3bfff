package com.google.android.apps.instore.consumer.receiver;

import android.content.Context;

import com.google.android.apps.instore.consumer.service.EventService;

import unnamed.ConsumerManager;
import unnamed.DebugEventFlushReceiver;

/**
 * Launches the event store process.
 */
public class DebugEventStoreReceiver extends DebugEventFlushReceiver {
  /**
   * Falls back to the selected account when the flush names none. If there is no selected account
   * either, nothing is started.
   */
  @Override
  protected final void onFlush(Context context, String accountName) {
    if (accountName == null) {
      // If DebugEvent is unable to identify an account, use the currently selected one.
      accountName = ConsumerManager.getInstance(context).getAccountName();
    }

    // Only sends the DebugEvent if there is an account name we are connected to.
    if (accountName != null) {
      EventService.startOperationForAccount(context, 5,
          accountName);
    }
  }
}
