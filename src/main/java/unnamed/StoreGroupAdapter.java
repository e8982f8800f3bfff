/*
 * Binds a list of store groups to RecyclerView rows, one row per group. Each row shows only the
 * group's first store, plus a count of the other stores. groups must be set before the list asks
 * for items. Each holder reads groups and listener back from this adapter to report clicks.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.instore.consumer.R;

import java.util.List;

/**
 * Adapter storing a list of store groups.
 */
public final class StoreGroupAdapter
    extends RecyclerAdapter {

    /**
     * Each StoreGroupViewHolder reads this when a click happens, so a change also applies to rows
     * already bound.
     */
    public StoreClickListener listener;
    /**
     * Every inner list must be non-empty, since element 0 is the store that is displayed and
     * clicked.
     */
    List<List<CheckinRequestData>> groups;
    private final ImageLoader imageLoader;

    public StoreGroupAdapter(final ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public final RecyclerHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new StoreGroupViewHolder(this,
            LayoutInflater.from(parent.getContext()).inflate(
                R.layout.store_row_layout, parent, false));
    }

    @Override
    public final void onBindViewHolder(final RecyclerHolder viewHolder, final int position) {
        final StoreGroupViewHolder holder = (StoreGroupViewHolder) viewHolder;
        final List<CheckinRequestData> storeGroup = groups.get(position);
        final CheckinRequestData store = storeGroup.get(0);

        {
            // Store group's main store name and category tags.
            holder.nameView.setText(store.name);
            // The address lines are joined with spaces; a null address leaves the tags text empty.
            String commaSeparated = store.address == null ? null
                : TextUtils.join(" ", store.address.lines);
            holder.tagsView.setText(commaSeparated);
        }

        holder.logoView.setImageDrawable(imageLoader.createRequest(store.logoUrl));

        // Promotion info
        if (ParcelReader.isEmpty(store.promotions)) {
            holder.promoContainer.setVisibility(View.GONE);
        } else {
            holder.promoContainer.setVisibility(View.VISIBLE);
            // Only the first promotion's headline is shown.
            holder.promoTitleView.setText(store.promotions[0].headline);
        }

        // Description text with distance
        holder.distanceView.setText(holder.context.getString(R.string.display_distance_mi,
            (float) store.distanceMiles));

        // The extra count excludes the displayed store, so a group of 3 stores shows 2.
        if (storeGroup.size() > 1) {
            holder.countView.setText(holder.context.
                getString(R.string.display_extra_store_count, storeGroup.size() - 1));
            holder.countView.setVisibility(View.VISIBLE);
        } else {
            holder.countView.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getItemCount() {
        return groups.size();
    }

}
