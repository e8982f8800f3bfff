/*
 * Single-method callback that ReceiptDetailFragment looks up and calls once a receipt is done.
 */
package unnamed;

public abstract interface FinishListener
{
  public abstract void onFinished();
}
