// Stand-in for the support library's RecyclerView.Recycler: hands out item views bound to a position, reusing the holders of views given back.
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class ViewRecycler {
  private static final int MAX_POOLED = 10;
  private final RecyclerView parent;
  private final ArrayList<RecyclerHolder> pool = new ArrayList<>();

  public ViewRecycler(RecyclerView parent) {
    this.parent = parent;
  }

  /** A view bound to the adapter item at the position; a recycled holder is used when there is one. */
  public View getViewForPosition(int position) {
    RecyclerAdapter adapter = parent.mAdapter;
    RecyclerHolder holder = pool.isEmpty()
        ? adapter.onCreateViewHolder(parent, 0) : pool.remove(pool.size() - 1);
    ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
    RecyclerLayoutParams params;
    if (lp instanceof RecyclerLayoutParams) {
      params = (RecyclerLayoutParams) lp;
    } else {
      params = lp == null ? new RecyclerLayoutParams(-2, -2) : new RecyclerLayoutParams(lp);
      holder.itemView.setLayoutParams(params);
    }
    params.holder = holder;
    adapter.bindViewHolder(holder, position);
    return holder.itemView;
  }

  /** Takes back a view that is no longer shown, so its holder can show another item. */
  public void recycleView(View view) {
    RecyclerHolder holder = ((RecyclerLayoutParams) view.getLayoutParams()).holder;
    holder.position = -1;
    if (pool.size() < MAX_POOLED && !pool.contains(holder)) {
      pool.add(holder);
    }
  }
}
