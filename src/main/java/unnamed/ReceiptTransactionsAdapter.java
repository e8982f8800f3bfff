/*
 * Lists receipt lines from the list passed at construction, one row each with title and amount
 * text. A single flag for the whole adapter colours every amount with the highlight colour; when
 * the flag is off, amounts keep the layout's colour.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.instore.consumer.R;
import com.google.android.apps.instore.consumer.ui.receipt.ConsumerReceiptTransactionsFragment;

import java.util.ArrayList;
import java.util.List;

public final class ReceiptTransactionsAdapter extends RecyclerAdapter {
    private final Context context;
    /**
     * This is final, so every row bound by this adapter gets the same highlight choice for its
     * whole life.
     */
    private final boolean highlighted;
    private List<ReceiptTransaction> transactions;

    public ReceiptTransactionsAdapter(ConsumerReceiptTransactionsFragment fragment, Context context, ArrayList<ReceiptTransaction> transactionList, boolean highlight) {
        this.highlighted = highlight;
        transactions = transactionList;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return transactions.size();
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.receipt_transaction_row, parent, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerHolder holder, int position) {
        TransactionViewHolder transactionHolder = (TransactionViewHolder) holder;
        ReceiptTransaction transaction = transactions.get(position);
        transactionHolder.title.setText(transaction.title);
        transactionHolder.amount.setText(transaction.amount);

        // No else branch resets the colour. Every row in this adapter gets the same treatment, so
        // a recycled view never carries a colour different from the one its new data needs.
        if (highlighted) {
            transactionHolder.amount.setTextColor
                    (context.getResources().getColor(R.color.receipt_highlighted_amount));
        }
    }

}
