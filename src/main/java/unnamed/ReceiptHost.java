/*
 * Gives receipt child fragments the current receipt and a way to report completion.
 */
package unnamed;

public abstract interface ReceiptHost
{
  public abstract Receipt getReceipt();
  
  public abstract void onReceiptDone();
}
