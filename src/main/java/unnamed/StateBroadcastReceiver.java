package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the owner's receipts whenever a broadcast is received.
 */
final class StateBroadcastReceiver extends BroadcastReceiver {
  private ReceiptListFragment owner;

  StateBroadcastReceiver(ReceiptListFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // Refreshes on every intent received; neither the action nor the extras are read.
    owner.refreshReceipts();
  }
}
