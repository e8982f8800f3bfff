/*
 * Starts an asynchronous receipt fetch for one account when run, on the ReceiptManager's own
 * executor rather than a default one.
 */
package unnamed;

import android.text.TextUtils;

final class BackgroundTaskRunnable implements Runnable
{

  private ConsumerNotificationManager manager;
  private String accountId;

  BackgroundTaskRunnable(ConsumerNotificationManager manager, String accountId)
  {
    this.manager = manager;
    this.accountId = accountId;
  }

  @Override
  public final void run()
  {
    ReceiptManager receiptManager = ReceiptManager.getInstance(this.manager.context);
    String accountId = this.accountId;
    // Null and empty account ids both skip the fetch, so nothing is queued.
    if (!TextUtils.isEmpty(accountId))
      new FetchReceiptTask(receiptManager, accountId).executeOnExecutor(receiptManager.executor, new Void[0]);

  }
}
