package com.google.android.apps.instore.consumer.common;

import android.content.Context;
import android.content.Intent;

import unnamed.BackgroundScanController;
import unnamed.Preconditions;

/**
 * Runs background scan operations of {@link BackgroundScanController} on a
 * {@link CommandService} thread.
 */
public class BackgroundScanControllerService extends CommandService {

  @Override
  public void onCreate() {
    super.onCreate();
    scanController = BackgroundScanController.getInstance(this);
  }

  /**
   * Call {@link #forwardIntent} with the returned {@link Intent} to forward it to
   * {@link BackgroundScanControllerService#processOperation}.
   *
   * <p> See {@link #createIntent} for details on {@code operationKey}.
   */
  public static Intent createScanIntent(Context context, int operationKey) {
    // No account name is passed because scans are not tied to an account.
    return createIntent(context, BackgroundScanControllerService.class, operationKey, null);
  }

  public BackgroundScanControllerService() {
    // SERVICE_CLASS_ID must lie strictly between 1000 and 2000, as the CommandService constructor
    // requires.
    super("BackgroundScanControllerService", SERVICE_CLASS_ID);
  }

  private BackgroundScanController scanController;

  /**
   * Sends the {@link BackgroundScanControllerService} intent to request an active scan with the
   * given trigger.
   */
  public static void requestScan(Context context, String trigger) {
    Intent intent = createScanIntent(context, SCAN);
    intent.putExtra(EXTRA_TRIGGER, trigger);
    forwardIntent(context, intent);
  }

  @Override
  protected final void processOperation(int operationKey, String accountName, Intent intent) {
    switch (operationKey) {
      case SCAN:
        String trigger = intent.getStringExtra(EXTRA_TRIGGER);
        // requestScan() always sets the trigger. A SCAN intent built directly with
        // createScanIntent() and no trigger fails here.
        Preconditions.checkNotNull(trigger, "Trigger cannot be null");
        scanController.startActiveScan(trigger);
        break;
      case SET_ALARM:
        scanController.scheduleScan();
        break;
      default:
        // Each operation key must have a case here, or its intent fails when processed.
        throw new RuntimeException("unknown op");
    }
  }

  @Override
  protected final boolean shouldCoalesce(int operationKey) {
    // Scan requests are never merged, so every queued request runs.
    return false;
  }

  private static final String EXTRA_TRIGGER = "EXTRA_TRIGGER";

  /**
   * Operation keys must stay below 1000, which handleOperation() checks.
   */
  private static final int SCAN = 2;

  private static final int SET_ALARM = 3;

  private static final int SERVICE_CLASS_ID = 1003;
}
