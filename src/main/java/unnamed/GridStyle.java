/*
 * Holds the paints and sizes for drawing a crop overlay, read once from the CropOverlay style. The
 * constructor reads every attribute through LazyTypedArray and recycles its typed arrays. It then
 * builds the paints, copying the corner and grid paints from the border paint so they share its
 * stroke settings. drawGrid draws a grid's inner lines into a rectangle with any paint. The public
 * bounds and path start empty.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.google.android.apps.instore.consumer.R;

public final class GridStyle {
    public final Paint borderPaint;
    private final Paint backgroundPaint;
    public final Paint cornerPaint;
    public final Paint gridPaint;
    public final Paint shadowPaint;
    public final RectF bounds;
    public final int gridType;
    public final ColorStateList frameColor;
    public final float strokeWidth;
    public final ColorStateList handleColor;
    public final float handleWidth;
    public final int overlayColor;
    public final Path path;

    /**
     * Returns the list's colour for the given state set, or its default colour when the state
     * array is null.
     */
    public static int resolveColor(final ColorStateList list, final int[] array) {
        final int defaultColor = list.getDefaultColor();
        if (array != null) {
            return list.getColorForState(array, defaultColor);
        }
        return defaultColor;
    }

    public GridStyle(final Context context) {
        this(context, R.style.CropOverlay);
    }

    private GridStyle(final Context context, final int styleResId) {
        final LazyTypedArray lazyTypedArray = new LazyTypedArray(context, ResourceIds.fourthAttrs, R.style.CropOverlay, R.style.CropOverlay);
        // Grid type is read from index 7 and is -1 when the style does not set it.
        gridType = lazyTypedArray.getTypedArrayFor(7).getInt(7, -1);
        final ColorStateList gridColor = lazyTypedArray.getColorStateList(1);
        final float gridStrokeWidth = lazyTypedArray.getDimensionPixelSize(0);
        frameColor = lazyTypedArray.getColorStateList(3);
        strokeWidth = lazyTypedArray.getDimensionPixelSize(2);
        handleColor = lazyTypedArray.getColorStateList(4);
        handleWidth = lazyTypedArray.getDimensionPixelSize(5);
        overlayColor = lazyTypedArray.getColorStateList(6).getDefaultColor();
        // Both typed arrays are recycled after the last read. The identity check stops one array
        // being recycled twice when the fallback is the same object, and the fields are then
        // nulled.
        if (lazyTypedArray.styledAttrs != null) {
            lazyTypedArray.styledAttrs.recycle();
        }
        if (lazyTypedArray.fallbackAttrs != null && lazyTypedArray.fallbackAttrs != lazyTypedArray.styledAttrs) {
            lazyTypedArray.fallbackAttrs.recycle();
        }
        lazyTypedArray.styledAttrs = null;
        lazyTypedArray.fallbackAttrs = null;
        (borderPaint = new Paint()).setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setStrokeJoin(Paint.Join.MITER);
        // The corner and grid paints copy the border paint's antialiasing, stroke style, width and
        // miter join; the grid paint then gets its own width and colour.
        cornerPaint = new Paint(borderPaint);
        (gridPaint = new Paint(borderPaint)).setStrokeWidth(gridStrokeWidth);
        gridPaint.setColor(gridColor.getDefaultColor());
        (shadowPaint = new Paint()).setStyle(Paint.Style.STROKE);
        // The shadow stroke is twice the grid line width.
        shadowPaint.setStrokeWidth(2.0f * gridStrokeWidth);
        shadowPaint.setColor(1325400064);
        (backgroundPaint = new Paint()).setColor(overlayColor);
        bounds = new RectF();
        path = new Path();
    }

    /**
     * Draws only interior lines, rows - 1 horizontal and columns - 1 vertical; 3 by 3 gives two
     * lines each way, at one third and two thirds. Line ends are pulled in by half the frame
     * stroke width.
     */
    public final void drawGrid(final Canvas canvas, final RectF rectF, final int rows, final int columns, final Paint paint) {
        final float halfStroke = strokeWidth / 2.0f;
        final float cellWidth = rectF.width() / columns;
        final float cellHeight = rectF.height() / rows;
        // One loop up to the larger count minus one serves both directions, and each direction is
        // guarded by its own count.
        for (int line = 1; line <= Math.max(rows, columns) - 1; ++line) {
            if (line < rows) {
                final float y = rectF.top + line * cellHeight;
                canvas.drawLine(halfStroke + rectF.left, y, rectF.right - halfStroke, y, paint);
            }
            if (line < columns) {
                final float x = line * cellWidth + rectF.left;
                canvas.drawLine(x, rectF.top + halfStroke, x, rectF.bottom - halfStroke, paint);
            }
        }
    }
}
