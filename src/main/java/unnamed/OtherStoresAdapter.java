package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.instore.consumer.R;

import java.util.List;

/**
 * Lists other stores by name and distance. A click listener is optional; when it is null, taps are
 * ignored.
 */
public final class OtherStoresAdapter extends RecyclerAdapter {
    private final Context context;
    List<CheckinRequestData> items;
    ItemClickListener itemClickListener;

    public OtherStoresAdapter(Context context, List<CheckinRequestData> itemList) {
        items = itemList;
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.other_store_row, parent, false);
        return new ItemViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        CheckinRequestData checkinData = items.get(position);
        // Each item needs at least one value in address, and the first one is the name
        // shown.
        itemHolder.name.setText(checkinData.address.lines[0]);
        // The double is boxed and passed to a format string, so the resource decides decimals and
        // unit.
        itemHolder.distance.setText(context.getString(R.string.other_store_distance, Double.valueOf(checkinData.distanceMiles)));
    }

}
