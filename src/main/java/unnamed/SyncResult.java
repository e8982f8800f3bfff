/*
 * Result of a receipt sync passed to the update task: a status plus either a full receipt list or
 * a single latest receipt, with the other left null.
 */
package unnamed;

import java.util.List;

final class SyncResult {
    final String notificationTag;
    final int status;
    final Receipt transaction;
    final List<Receipt> transactions;

    SyncResult(ReceiptManager receiptManager, List<Receipt> transactions, String notificationTag, int status, byte b) {
        // The byte and manager arguments are ignored; this constructor only exposes the private
        // list constructor.
        this(receiptManager, transactions, notificationTag, status);
    }

    private SyncResult(ReceiptManager receiptManager, List<Receipt> transactions, String notificationTag, int status) {
        this.transactions = transactions;
        this.transaction = null;
        this.notificationTag = notificationTag;
        this.status = status;
    }

    SyncResult(ReceiptManager receiptManager, Receipt latestTransaction, String notificationTag, int status) {
        this.transactions = null;
        this.transaction = latestTransaction;
        this.notificationTag = notificationTag;
        this.status = status;
    }
}
