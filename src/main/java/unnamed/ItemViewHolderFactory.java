/*
 * Builds a list-row holder from an inflated row view by looking up its subtitle, icon and title
 * children once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.apps.instore.consumer.R;

/**
 * Factory for creating a {@link ListItemViewHolder}.
 */
public final class ItemViewHolderFactory implements ItemViewHolderCreator {

  @Override
  public final ListItemViewHolder create(View view) {
    ListItemViewHolder itemViewHolder = new ListItemViewHolder();
    // A missing ID leaves its field null, and a view of another type makes the cast throw.
    itemViewHolder.subtitleView = (TextView) view.findViewById(R.id.subtitle);
    itemViewHolder.iconView = (ImageView) view.findViewById(R.id.icon);
    itemViewHolder.titleView = (TextView) view.findViewById(R.id.title);
    return itemViewHolder;
  }
}
