// Stand-in for the support library's LinearLayoutManager: lays a RecyclerView's items out one after another, vertically or horizontally, and measures it.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import unnamed.RecyclerHolder;
import unnamed.RecyclerItemDecoration;
import unnamed.RecyclerLayoutParams;
import unnamed.ViewRecycler;

public class LinearLayoutManager {
  /** RecyclerView.VERTICAL or RecyclerView.HORIZONTAL. */
  protected int mOrientation = RecyclerView.VERTICAL;
  /** The RecyclerView laid out; set by RecyclerView.setLayoutManager. */
  protected RecyclerView mRecyclerView;
  /** Measured length of each item along the layout axis, margins and insets included. */
  private final SparseIntArray extents = new SparseIntArray();
  private final Rect offsets = new Rect();

  public LinearLayoutManager(Context context) {
  }

  /** Sets the orientation. */
  public void setOrientation(int orientation) {
    // Any int is accepted here, unlike the library's LinearLayoutManager, which throws
    // IllegalArgumentException for anything but HORIZONTAL or VERTICAL.
    if (orientation != mOrientation) {
      mOrientation = orientation;
      forget();
      if (mRecyclerView != null) {
        mRecyclerView.requestLayout();
      }
    }
  }

  /** Measures the RecyclerView; by default it takes the size its parent offers. */
  public void onMeasure(ViewRecycler recycler, int widthSpec, int heightSpec) {
    // The library's LinearLayoutManager sizes a wrap_content RecyclerView to its items, but
    // getDefaultSize here takes the full offered size for AT_MOST as well as EXACTLY.
    RecyclerView.setMeasuredDimension(mRecyclerView, View.getDefaultSize(mRecyclerView.getMinimumWidth(), widthSpec),
        View.getDefaultSize(mRecyclerView.getMinimumHeight(), heightSpec));
  }

  protected int getPaddingLeft() {
    return mRecyclerView == null ? 0 : mRecyclerView.getPaddingLeft();
  }

  protected int getPaddingTop() {
    return mRecyclerView == null ? 0 : mRecyclerView.getPaddingTop();
  }

  protected int getPaddingRight() {
    return mRecyclerView == null ? 0 : mRecyclerView.getPaddingRight();
  }

  protected int getPaddingBottom() {
    return mRecyclerView == null ? 0 : mRecyclerView.getPaddingBottom();
  }

  void forget() {
    extents.clear();
  }

  /** Length of all items along the layout axis, padding included. */
  int contentLength() {
    boolean vertical = mOrientation == RecyclerView.VERTICAL;
    int length = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
    int count = mRecyclerView.mAdapter == null ? 0 : mRecyclerView.mAdapter.getItemCount();
    for (int position = 0; position < count; position++) {
      length += extent(position);
    }
    return length;
  }

  private int extent(int position) {
    int extent = extents.get(position, -1);
    if (extent < 0) {
      View view = mRecyclerView.recycler.getViewForPosition(position);
      extent = measure(view);
      mRecyclerView.recycler.recycleView(view);
    }
    return extent;
  }

  /**
   * Shows the items that fall in the scrolled window: items already shown stay (remeasured and
   * placed again when {@code relayout}), new ones come from the recycler, and those scrolled out
   * go back to it.
   */
  void fill(boolean relayout) {
    RecyclerView rv = mRecyclerView;
    boolean vertical = mOrientation == RecyclerView.VERTICAL;
    SparseArray<View> shown = new SparseArray<>();
    for (int i = 0; i < rv.getChildCount(); i++) {
      View child = rv.getChildAt(i);
      shown.put(((RecyclerLayoutParams) child.getLayoutParams()).holder.getAdapterPosition(), child);
    }
    int count = rv.mAdapter == null ? 0 : rv.mAdapter.getItemCount();
    int start = vertical ? rv.getScrollY() : rv.getScrollX();
    int end = start + (vertical ? rv.getHeight() : rv.getWidth());
    int at = vertical ? getPaddingTop() : getPaddingLeft();
    for (int position = 0; position < count && at < end; position++) {
      View view = shown.get(position);
      shown.remove(position);
      boolean place = view != null && (relayout || view.isLayoutRequested());
      int extent = place ? measure(view) : extent(position);
      if (at + extent > start) {
        if (view == null) {
          view = rv.recycler.getViewForPosition(position);
          rv.attach(view);
          extent = measure(view);
          place = true;
        }
        if (place) {
          RecyclerLayoutParams lp = (RecyclerLayoutParams) view.getLayoutParams();
          int left = (vertical ? getPaddingLeft() : at) + lp.leftMargin + lp.insets.left;
          int top = (vertical ? at : getPaddingTop()) + lp.topMargin + lp.insets.top;
          view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
        }
      } else if (view != null) {
        rv.detach(view);
      }
      at += extent;
    }
    for (int i = 0; i < shown.size(); i++) {
      rv.detach(shown.valueAt(i));
    }
  }

  private int measure(View view) {
    RecyclerView rv = mRecyclerView;
    RecyclerLayoutParams lp = (RecyclerLayoutParams) view.getLayoutParams();
    Rect insets = lp.insets;
    insets.set(0, 0, 0, 0);
    for (RecyclerItemDecoration decoration : rv.decorations) {
      decoration.getItemOffsets(offsets, view, rv);
      insets.left += offsets.left;
      insets.top += offsets.top;
      insets.right += offsets.right;
      insets.bottom += offsets.bottom;
    }
    int across = lp.leftMargin + lp.rightMargin + insets.left + insets.right;
    int along = lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
    int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    boolean vertical = mOrientation == RecyclerView.VERTICAL;
    if (vertical) {
      int width = View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY);
      view.measure(ViewGroup.getChildMeasureSpec(width, getPaddingLeft() + getPaddingRight() + across, lp.width),
          ViewGroup.getChildMeasureSpec(unspecified, along, lp.height));
    } else {
      int height = View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY);
      view.measure(ViewGroup.getChildMeasureSpec(unspecified, across, lp.width),
          ViewGroup.getChildMeasureSpec(height, getPaddingTop() + getPaddingBottom() + along, lp.height));
    }
    int extent = vertical ? view.getMeasuredHeight() + along : view.getMeasuredWidth() + across;
    RecyclerHolder holder = lp.holder;
    extents.put(holder.getAdapterPosition(), extent);
    return extent;
  }
}
