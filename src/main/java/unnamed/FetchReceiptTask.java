/*
 * Background task that fetches one receipt by id for the current cache key. Status 1 with at least
 * one receipt returns a result built from the first receipt with code 2. Any other outcome,
 * including status 1 with no receipts, returns an empty list with code 3.
 */
package unnamed;

import java.util.ArrayList;

public final class FetchReceiptTask extends TransactionUpdateTask {
    private ReceiptManager manager;
    private String receiptId;

    public FetchReceiptTask(ReceiptManager receiptManager, String str) {
        super(receiptManager);
        this.manager = receiptManager;
        this.receiptId = str;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        ConsumerReceiptResult fetchConsumerReceipt = this.manager.receiptsApi.fetchConsumerReceipt(this.cacheKey, this.receiptId);
        return (fetchConsumerReceipt.status != 1 || fetchConsumerReceipt.receipts.length <= 0) ? new SyncResult(this.manager, new ArrayList(), this.cacheKey, 3, (byte) 0) : new SyncResult(this.manager, fetchConsumerReceipt.receipts[0], this.cacheKey, 2);
    }
}
