/*
 * Background task that fetches all receipts for the cache key. On status 1, it records the fetch
 * time and account, saves the receipts to the cache, and returns them with code 2. Any other
 * status returns an empty list with code 3 and leaves the cache and preferences untouched.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Arrays;

final class RefreshReceiptsTask extends TransactionUpdateTask {
    private ReceiptManager manager;

    RefreshReceiptsTask(ReceiptManager receiptManager) {
        super(receiptManager);
        this.manager = receiptManager;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        ConsumerReceiptResult fetchConsumerReceipt = this.manager.receiptsApi.fetchConsumerReceipt(this.cacheKey, null);
        if (fetchConsumerReceipt.status != 1) {
            return new SyncResult(this.manager, new ArrayList(), this.cacheKey, 3, (byte) 0);
        }
        this.manager.setLastFetchTime(SystemClock.elapsedRealtime());
        this.manager.setAccount(this.cacheKey);
        ArrayList arrayList = new ArrayList(Arrays.asList(fetchConsumerReceipt.receipts));
        this.manager.cache.saveTransactions(arrayList);
        return new SyncResult(this.manager, arrayList, this.cacheKey, 2, (byte) 0);
    }
}
