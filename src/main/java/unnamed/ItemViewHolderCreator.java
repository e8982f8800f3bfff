package unnamed;

import android.view.View;

/** Makes the view holder of a list row. */
public interface ItemViewHolderCreator {
  ListItemViewHolder create(View view);
}
