/*
 * Click handler for the merchant section of a receipt. On click it finds the ReceiptHost for its
 * fragment through ParcelReader.findListener and reports the receipt as done, which
 * ReceiptDetailFragment passes on to its FinishListener.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.instore.consumer.ui.receipt.ConsumerReceiptMerchantFragment;

public final class MerchantClickListener implements View.OnClickListener
{
  private ConsumerReceiptMerchantFragment fragment;
  
  public MerchantClickListener(ConsumerReceiptMerchantFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    ReceiptHost receiptHost = ParcelReader.findListener(this.fragment, ReceiptHost.class);
    receiptHost.onReceiptDone();
  }
}
