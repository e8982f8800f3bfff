/*
 * Plain holder for one receipt line's title and amount, both kept as ready-to-show strings.
 */
package unnamed;

import com.google.android.apps.instore.consumer.ui.receipt.ConsumerReceiptTransactionsFragment;

public final class ReceiptTransaction {
    public String amount;
    public String title;

    public ReceiptTransaction(ConsumerReceiptTransactionsFragment fragment,
                              String title1, String amount1) {
        title = title1;
        amount = amount1;
    }
}
