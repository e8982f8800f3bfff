/*
 * Background task that loads cached receipts only when the account saved in the receipt
 * preferences matches the task's cache key. Otherwise it returns an empty list, so another
 * account's cache is never shown.
 */
package unnamed;

import java.util.ArrayList;

final class FetchCachedReceiptsTask extends TransactionUpdateTask {
    private ReceiptManager manager;

    FetchCachedReceiptsTask(ReceiptManager receiptManager) {
        super(receiptManager);
        this.manager = receiptManager;
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        String string = this.manager.getPrefs().getString("KEY_ACCOUNT", null);
        if (string == null || !string.equals(this.cacheKey)) {
            return new SyncResult(this.manager, new ArrayList(), this.cacheKey, 2, (byte) 0);
        }
        return new SyncResult(this.manager, this.manager.cache.loadTransactions(), this.cacheKey, 2, (byte) 0);
    }
}
