/*
 * Click handler on the receipt transactions screen. It logs a help-request event built with
 * setPrimaryType for the fragment's context, then opens the feedback flow through
 * SupportHelper.sendFeedback.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.instore.consumer.ui.receipt.ConsumerReceiptTransactionsFragment;

public final class TransactionsClickListener implements View.OnClickListener
{
  private ConsumerReceiptTransactionsFragment fragment;
  
  public TransactionsClickListener(ConsumerReceiptTransactionsFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    EventLogger.logEventForContext(this.fragment.getContext(), new HelpRequestBuilder(this.fragment.getContext()).setPrimaryType().build());
    SupportHelper.sendFeedback(this.fragment.getContext());
  }
}
