/*
 * Base for background receipt syncs. It sets the manager's state to 1 before the work runs.
 * Afterwards, on the main thread, it merges a status-2 result into the manager's sorted receipt
 * list and then sets the state to the result status.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

abstract class TransactionUpdateTask extends AsyncTask {
    private ReceiptManager manager;
    public final String cacheKey;

    public TransactionUpdateTask(ReceiptManager manager) {
        this.manager = manager;
        // The account name is captured once, when the task is built.
        this.cacheKey = manager.accountStore.getAccountName();
    }

    @Override
    protected void onPreExecute() {
        this.manager.setState(1);
    }

    @Override
    protected void onPostExecute(Object object) {
        SyncResult result = (SyncResult) object;
        if (result.status == 2) {
            ReceiptManager manager = this.manager;
            List<Receipt> transactions = result.transactions;
            Receipt latestTransaction = result.transaction;
            Preconditions.checkState((latestTransaction != null) | (transactions != null));
            if (latestTransaction != null) {
                // Replace any stored receipt that has the same transaction id.
                transactions = new ArrayList<>(manager.receipts);
                for (Receipt receipt : transactions) {
                    if (receipt.header.transactionId.equals(latestTransaction.header.transactionId)) {
                        transactions.remove(receipt);
                        // Stopping after the first removal avoids continuing to iterate over a
                        // list that was just changed, which would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
                transactions.add(latestTransaction);
            }
            Collections.sort(transactions, new TransactionOrderComparator(manager));
            manager.receipts = transactions;
            manager.notifyUpdate();
        }
        // Runs for every status, so results other than 2 change the state without touching the
        // receipts.
        this.manager.setState(result.status);
    }
}
