/*
 * Broadcast receiver that, for a result code of -1, reads a ConsumerEventNotification from the
 * intent and opens the receipt detail screen for the account extra and the charged transaction id.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.ui.ConsumerReceiptDetailActivity;

final class ChargeResultReceiver extends BroadcastReceiver
{
  /**
   * The manager argument is not kept, so the receiver holds no state.
   */
  ChargeResultReceiver(ConsumerNotificationManager manager)
  {
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    // The result code is still the initial one when no receiver handled the charge
    if (getResultCode() == -1)
    {
      ConsumerEventNotification notification = ParcelReader.getParcelable(intent, "EXTRA_NOTIFICATION", ConsumerEventNotification.class);

      if (notification == null)
      {
        InstoreLogger.logWarning("NotificationManager", "Unable to get ConsumerEventNotification from EXTRA_NOTIFICATION");

        return;
      }

      Intent receiptIntent = ConsumerReceiptDetailActivity.newIntent(context, intent
              .getStringExtra("EXTRA_ACCOUNT"), notification.charged
              .transactionId);

      // The context given to a receiver is not an activity, so starting an activity from it needs
      // a new task.
      receiptIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      context.startActivity(receiptIntent);
    }
  }
}
