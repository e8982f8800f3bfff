// Stand-in for the support library's RecyclerView.ViewHolder: an item view and the adapter position it is bound to.
package unnamed;

import android.view.View;

public abstract class RecyclerHolder {
  public final View itemView;
  /** -1 while the holder is not bound. */
  int position = -1;

  public RecyclerHolder(View itemView) {
    if (itemView == null) {
      throw new IllegalArgumentException("itemView may not be null");
    }
    this.itemView = itemView;
  }

  public final int getAdapterPosition() {
    return position;
  }
}
