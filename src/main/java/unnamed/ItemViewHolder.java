/*
 * Holds one store row's name and distance views, and turns a tap on the row into a call to the
 * adapter's item listener with that row's check-in data.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.R;

public final class ItemViewHolder extends RecyclerHolder implements View.OnClickListener {
    private OtherStoresAdapter adapter;
    TextView name;
    TextView distance;

    public ItemViewHolder(OtherStoresAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        name = (TextView) view.findViewById(R.id.item_name);
        distance = (TextView) view.findViewById(R.id.price_tag);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at tap time, so one set after the rows were built still gets
        // clicks.
        if (adapter.itemClickListener != null) {
            int position = getAdapterPosition();
            // A negative position has no matching item in the list, so the tap is dropped instead
            // of indexing it.
            if (position < 0) {
                return;
            }
            CheckinRequestData checkinData = adapter.items.get(position);
            adapter.itemClickListener.onItemClick(checkinData);
        }
    }
}
