package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.R;

/**
 * Holds one receipt row's title and amount views, looked up once when the row is inflated.
 */
public final class TransactionViewHolder extends RecyclerHolder {
    TextView title;
    TextView amount;
    public TransactionViewHolder(View view) {
        super(view);
        title = (TextView) view.findViewById(R.id.transaction_title);
        amount = (TextView) view.findViewById(R.id.transaction_amount);
    }
}
