package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * The receiver to listen to the offline consumer receipts intents.
 */
final class OfflineReceiptReceiver extends BroadcastReceiver {
    /** The {@link ConsumerReceiptHelper} this object belongs to. */
    private ConsumerReceiptHelper helper;

    /** Constructs a {@code OfflineReceiptReceiver}. */
    OfflineReceiptReceiver(ConsumerReceiptHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A failure reply sets status 2 and counts down the latch, so the caller is released.
        if (!intent.getBooleanExtra(
                "com.google.android.apps.instore.consumer.common.key_offline_consumer_receipt_succeeded",
                false)) {
            helper.status = 2;
            if (helper.receiptLatch != null) {
                helper.receiptLatch.countDown();
            }
        } else {
            List<Receipt> offlineReceipts = ParcelReader.readList(intent,
                    "com.google.android.apps.instore.consumer.common.key_offline_consumer_receipts",
                    Receipt.class);
            // A missing or empty list leaves status and receipts unchanged, but the caller is
            // still released.
            if (offlineReceipts != null && !offlineReceipts.isEmpty()) {
                helper.status = 1;
                helper.receipts = offlineReceipts.toArray(new Receipt[offlineReceipts.size()]);
            }
            // The latch is null if no offline fetch has started waiting.
            if (helper.receiptLatch != null) {
                helper.receiptLatch.countDown();
            }
        }
    }
}
