// Stand-in for the support library's RecyclerView.Adapter: makes and binds the view holders of a RecyclerView's items.
package unnamed;

import android.database.DataSetObservable;
import android.view.ViewGroup;

public abstract class RecyclerAdapter {
  /** notifyChanged() makes every RecyclerView showing this adapter rebind its items. */
  public final DataSetObservable observable = new DataSetObservable();

  public abstract int getItemCount();

  public abstract RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType);

  public abstract void onBindViewHolder(RecyclerHolder holder, int position);

  /** Binds the holder to the item at the position, which getAdapterPosition then reports. */
  public final void bindViewHolder(RecyclerHolder holder, int position) {
    holder.position = position;
    onBindViewHolder(holder, position);
  }
}
