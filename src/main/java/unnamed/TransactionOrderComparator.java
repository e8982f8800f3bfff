/*
 * Comparator for sorting the receipt list; the manager argument is unused.
 */
package unnamed;

import java.util.Comparator;

/** Orders receipts newest first. */
final class TransactionOrderComparator implements Comparator<Receipt> {
    TransactionOrderComparator(ReceiptManager manager) {
    }

    @Override
    public final int compare(Receipt a, Receipt b) {
        if (a.timestamp == b.timestamp) {
            return 0;
        }
        // Example: timestamps 5 and 9 return 1, placing a after b.
        return a.timestamp < b.timestamp ? 1 : -1;
    }
}
