/*
 * Sizes a RecyclerView to fit its items when the spec allows. onMeasure takes each adapter
 * position and gets its view from the recycler. It measures the view with margins and hands it
 * back to the recycler. Sizes are summed along the orientation while the largest is kept across
 * it. A dimension whose spec is EXACTLY keeps the given size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public final class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(final Context context) {
        super(context);
    }

    // Measures every item so the list takes the size of its content unless the spec is exact.
    @Override
    public final void onMeasure(final ViewRecycler viewRecycler, final int widthSpec, final int heightSpec) {
        int measuredWidth = 0;
        int measuredHeight = 0;
        int index = 0;
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        while (true) {
            RecyclerAdapter adapter = null;
            // With no attached RecyclerView or no adapter, the item count counts as 0, so the size
            // is 0 by 0 unless a spec is exact.
            if (this.mRecyclerView != null) {
                adapter = this.mRecyclerView.mAdapter;
            }

            if (index >= ((adapter != null) ? adapter.getItemCount() : 0)) {
                break;
            }

            final int measureSpec = View.MeasureSpec.makeMeasureSpec(index, View.MeasureSpec.UNSPECIFIED);
            final int measureSpec2 = View.MeasureSpec.makeMeasureSpec(index, View.MeasureSpec.UNSPECIFIED);
            final View child = viewRecycler.getViewForPosition(index);
            final RecyclerLayoutParams recyclerLayoutParams = (RecyclerLayoutParams)child.getLayoutParams();
            child.measure(ViewGroup.getChildMeasureSpec(measureSpec, this.getPaddingLeft() + this.getPaddingRight(), recyclerLayoutParams.width), ViewGroup.getChildMeasureSpec(measureSpec2, this.getPaddingTop() + this.getPaddingBottom(), recyclerLayoutParams.height));
            // The view returns to the recycler right after measuring; only its measured size is
            // used afterwards.
            viewRecycler.recycleView(child);
            final Point point = new Point(child.getMeasuredWidth() + recyclerLayoutParams.leftMargin + recyclerLayoutParams.rightMargin, child.getMeasuredHeight() + recyclerLayoutParams.bottomMargin + recyclerLayoutParams.topMargin);
            // Orientation 0 lays items side by side, so widths add and height is the tallest:
            // items 100x40 and 120x60 give 220x60. Otherwise heights add and width is the widest.
            if (this.mOrientation == 0) {
                measuredWidth += point.x;
                measuredHeight = Math.max(measuredHeight, point.y);
            }
            else {
                measuredHeight += point.y;
                measuredWidth = Math.max(measuredWidth, point.x);
            }
            ++index;
        }
        int width;
        // Only EXACTLY overrides the summed content size in each dimension.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        else {
            width = measuredWidth;
        }
        int height;
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        else {
            height = measuredHeight;
        }
        RecyclerView.setMeasuredDimension(this.mRecyclerView, width, height);
    }
}
