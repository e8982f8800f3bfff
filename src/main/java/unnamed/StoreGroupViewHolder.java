/*
 * Holds the views of one store-group row and turns a click on the row into onStoreClick with the
 * group's first store. The listener and the groups are read from the adapter when the click
 * happens, not when the row is bound.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.R;

/**
 * ViewHolder for an element in the {@link StoreGroupAdapter}.
 * Also displays any promotions at the store.
 */
final class StoreGroupViewHolder
    extends RecyclerHolder
    implements View.OnClickListener {

    private StoreGroupAdapter adapter;

    Context context;
    TextView nameView;
    TextView tagsView;
    ImageView logoView;
    View promoContainer;
    TextView promoTitleView;
    TextView distanceView;
    TextView countView;

    /**
     * Creates a {@link StoreGroupViewHolder}.
     *
     * @param itemView the row view holding the store group's views
     */
    public StoreGroupViewHolder(final StoreGroupAdapter adapter, final View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The row's context is kept so the adapter can format strings for it when binding.
        context = itemView.getContext();
        nameView = (TextView) itemView.findViewById(R.id.text_store_group_name);
        tagsView = (TextView) itemView.findViewById(R.id.text_store_group_tags);
        logoView = (ImageView) itemView.findViewById(R.id.image_store_logo);
        promoTitleView = (TextView) itemView.findViewById(R.id.text_promo_info_title);
        promoContainer = itemView.findViewById(R.id.container_promo_info);
        distanceView = (TextView) itemView.findViewById(R.id.text_store_distance);
        countView = (TextView) itemView.findViewById(R.id.text_extra_store_count);

        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(final View v) {
        // getAdapterPosition is negative while a row is being removed or its data awaits a layout
        // pass. Clicks at such a position, and clicks with no listener set, are dropped.
        final int position = getAdapterPosition();
        if (adapter.listener != null && position >= 0) {
            adapter.listener.onStoreClick(adapter.groups.get(position).get(0));
        }
    }
}
