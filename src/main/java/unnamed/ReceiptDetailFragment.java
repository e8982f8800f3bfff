/*
 * Hosts the receipt detail screen and supplies its child fragments with the current receipt
 * through ReceiptHost. The receipt is written to the saved state and read back from it in
 * onCreate. Each resume rebinds the reward, merchant and transactions child fragments, and a
 * finished receipt is reported to the FinishListener found by ParcelReader.findListener.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.instore.common.InstoreLogger;
import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.ui.receipt.ConsumerReceiptMerchantFragment;
import com.google.android.apps.instore.consumer.ui.receipt.ConsumerReceiptRewardFragment;
import com.google.android.apps.instore.consumer.ui.receipt.ConsumerReceiptTransactionsFragment;

public final class ReceiptDetailFragment extends BaseFragment implements ReceiptHost
{
  /**
   * Public so callers can set it directly; onCreate restores it only when there is saved state.
   */
  public Receipt receipt;

  @Override
  public final void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    if (bundle != null) {
      this.receipt = ParcelReader.getParcelable(bundle, "receipt", Receipt.class);
    }
  }

  @Override
  public final void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    ParcelReader.putParcelable(outState, "receipt", this.receipt);
  }

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
  {
    return layoutInflater.inflate(R.layout.fragment_consumer_receipt_detail, viewGroup, false);
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    refreshChildFragments();
  }

  @Override
  public final Receipt getReceipt()
  {
    return this.receipt;
  }

  public final void refreshChildFragments()
  {
    // Children are bound only while resumed; onResume calls this again, so a call made earlier
    // takes effect on resume.
    if (!this.isResumed()) {
      return;
    }
    ((ConsumerReceiptRewardFragment)getChildFragmentManager().findFragmentById(R.id.fragment_reward)).bindReward();
    ((ConsumerReceiptMerchantFragment)getChildFragmentManager().findFragmentById(R.id.fragment_merchant)).bindReceipt();
    ((ConsumerReceiptTransactionsFragment)getChildFragmentManager().findFragmentById(R.id.fragment_transactions)).loadReceipt();
  }

  @Override
  public final void onReceiptDone()
  {
    FinishListener finishListener = ParcelReader.findListener(this, FinishListener.class);
    // Without a FinishListener the event is logged as a warning and dropped.
    if (finishListener == null)
    {
      InstoreLogger.logWarning("ConsumerReceiptDetailFragment", "No parent found for finished");
      return;
    }
    finishListener.onFinished();
  }
}
