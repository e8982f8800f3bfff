/*
 * Forwards every broadcast it receives to the receipt-detail activity's refreshState without
 * checking the action. Which broadcasts arrive depends on the filter it is registered with.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.consumer.ui.ConsumerReceiptDetailActivity;

public final class ReceiptDetailReceiver extends BroadcastReceiver {
    private ConsumerReceiptDetailActivity activity;

    public ReceiptDetailReceiver(ConsumerReceiptDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.activity.refreshState();
    }
}
