/*
 * Draws a divider drawable after each RecyclerView child and reserves room for it. getItemOffsets
 * adds the divider's intrinsic height below each item when orientation is 1, or its intrinsic
 * width to the right otherwise. onDraw paints the divider into that same gap. The drawable comes
 * from the theme's listDivider attribute, with a platform divider as the fallback when the theme
 * has none.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class DividerItemDecoration extends RecyclerItemDecoration {
    private static final int[] ATTRS;
    private Drawable divider;
    /**
     * Shifts the divider's left end right of the list's left padding, in the orientation-1 case
     * only; inset 72 with padding 16 starts the line at x = 88.
     */
    private final int leftInset;
    /**
     * 1 draws horizontal lines under stacked items; any other value draws vertical lines after
     * side-by-side items.
     */
    private int orientation;

    static {
        ATTRS = new int[] { android.R.attr.listDivider };
    }

    public DividerItemDecoration(final Context context, final int orientation, final int leftInset) {
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(DividerItemDecoration.ATTRS);
        this.divider = obtainStyledAttributes.getDrawable(0);
        obtainStyledAttributes.recycle();
        if (this.divider == null) {
            this.divider = context.getResources().getDrawable(android.R.drawable.divider_horizontal_bright);
        }
        this.orientation = orientation;
        this.leftInset = leftInset;
    }

    @Override
    public final void onDraw(final Canvas canvas, final RecyclerView recyclerView) {
        if (this.orientation == 1) {
            for (int childCount = recyclerView.getChildCount(), i = 0; i < childCount; ++i) {
                final RecyclerLayoutParams recyclerLayoutParams = (RecyclerLayoutParams)recyclerView.getChildAt(i).getLayoutParams();
                // The divider starts just below the child's bottom margin, matching the bottom
                // offset from getItemOffsets. A child ending at 200 with margin 8 and a 2-pixel
                // divider gets top 208, bottom 210.
                final int top = recyclerView.getChildAt(i).getBottom() + recyclerLayoutParams.bottomMargin;
                final int bottom = this.divider.getIntrinsicHeight() + top;
                final int left = recyclerView.getPaddingLeft() + this.leftInset;
                final int right = recyclerView.getWidth() - recyclerView.getPaddingRight();
                this.divider.setBounds(left, top, right, bottom);
                this.divider.draw(canvas);
            }
        } else {
            for (int childCount2 = recyclerView.getChildCount(), j = 0; j < childCount2; ++j) {
                final RecyclerLayoutParams recyclerLayoutParams2 = (RecyclerLayoutParams)recyclerView.getChildAt(j).getLayoutParams();
                final int paddingTop = recyclerView.getPaddingTop();
                final int bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
                // Vertical dividers span the padded height and start after the child's right
                // margin.
                final int left = recyclerView.getChildAt(j).getRight() + recyclerLayoutParams2.rightMargin;
                final int right = left + this.divider.getIntrinsicWidth();
                this.divider.setBounds(left, paddingTop, right, bottom);
                this.divider.draw(canvas);
            }
        }
    }

    @Override
    public final void getItemOffsets(final Rect rect, final View view, final RecyclerView recyclerView) {
        if (this.orientation == 1) {
            rect.set(0, 0, 0, this.divider.getIntrinsicHeight());
        } else {
            rect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
        }
    }
}
