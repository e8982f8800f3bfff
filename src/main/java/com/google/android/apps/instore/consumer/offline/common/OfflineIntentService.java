package com.google.android.apps.instore.consumer.offline.common;

import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.consumer.common.CommandService;

import java.util.concurrent.TimeUnit;

import unnamed.BackoffPolicy;
import unnamed.OfflineRequestManager;
import unnamed.OfflineRequestStrategy;
import unnamed.ParcelReader;
import unnamed.SupportException;

/**
 * An intent service that runs in the background and handles offline submission requests.
 */
public class OfflineIntentService extends CommandService {
  /**
   * Set in onCreate, which runs before any operation is processed.
   */
  private OfflineRequestManager dispatcher;

  public OfflineIntentService() {
    super("OfflineIntentService", 1005);
  }

  /**
   * Creates an {@link Intent} which can be used to communicate with this service.
   */
  public static Intent createIntent(Context context, int messageType, String account) {
    return createIntent(context, OfflineIntentService.class, messageType, account);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    dispatcher = OfflineRequestManager.getInstance(this);
  }

  @Override
  protected final void processOperation(int messageType, String account, Intent messageIntent)
      throws SupportException {
    // A SupportException from building the strategy skips the submit and is passed on to
    // CommandService.
    OfflineRequestStrategy strategy =
        ParcelReader.createStrategy(this, messageType, messageIntent, account);

    // The message intent may contain messages to be sent. Delegate them to the dispatcher now.
    dispatcher.execute(strategy);
  }

  @Override
  protected final boolean shouldCoalesce(int messageType) {
    // Coalescing is enabled for every message type.
    return true;
  }

  @Override
  protected final BackoffPolicy getRetryPolicy() {
    // If each wait grows by the 1.5 factor, the waits run 5, 7.5, 11.25, 16.9, 25.3 and 38 s, then
    // stay at the 45 s cap.
    long milliSecondsToWait = TimeUnit.SECONDS.toMillis(5);
    long maxBackoff = TimeUnit.SECONDS.toMillis(45);
    return new BackoffPolicy(milliSecondsToWait, maxBackoff, 1.5f /* growth factor */);
  }
}
