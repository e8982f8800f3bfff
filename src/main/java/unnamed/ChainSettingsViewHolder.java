/*
 * Holds the title and reset-button views of one chain settings row, looked up once when the row is
 * inflated.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.R;

public final class ChainSettingsViewHolder extends RecyclerHolder {
    public TextView title;
    public TextView resetButton;

    public ChainSettingsViewHolder(ChainSettingsAdapter chainSettingsAdapter, View view) {
        super(view);
        title = (TextView) view.findViewById(R.id.title);
        resetButton = (TextView) view.findViewById(R.id.reset_consumer_id_btn);
    }
}
