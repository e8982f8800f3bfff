package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/** Cached title, subtitle and icon views of one list row, filled in by ItemViewHolderFactory. */
public final class ListItemViewHolder {
  public TextView titleView;
  public TextView subtitleView;
  public ImageView iconView;
}
