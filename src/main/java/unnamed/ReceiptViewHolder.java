/*
 * Caches the views of one receipt row, so ItemListAdapter looks them up once per inflated row and
 * then reuses them through the row's tag.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * A view holder pattern for an item layout.
 */
final class ReceiptViewHolder {
  TextView nameView;
  TextView singleDateView;
  TextView singleAmountView;
  View rangeLayout;
  TextView rangeStartView;
  TextView rangeEndView;
  View rangeStartLayout;
  TextView startDateView;
  View rangeEndLayout;
  TextView endDateView;
  TextView endAmountView;
  View singleLayout;
}
