/*
 * Builds the matrix that maps a view's local coordinates into an ancestor's coordinates. It walks
 * up the parent chain first, then folds in each level's scroll, offset and view matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

final class ViewMatrixUtils {
    static final ThreadLocal<Matrix> threadLocalMatrix = new ThreadLocal<Matrix>();
    static final ThreadLocal<RectF> threadLocalRectF = new ThreadLocal<RectF>();
    static final Matrix tempMatrix = new Matrix();

    /**
     * The transforms are pre-multiplied into outMatrix as it stands, so the caller sets its
     * starting value. Example with identity view matrices: a view at (10,20) in a parent at (5,5)
     * with scrollY 8 maps its point (0,0) to (15,17).
     */
    static void transformMatrixToAncestor(ViewParent ancestor, View view, Matrix outMatrix) {
        ViewParent parent = view.getParent();
        // The recursion stops at the ancestor or at a non-View parent, so the ancestor's own
        // scroll is never subtracted.
        if (parent instanceof View && parent != ancestor) {
            // Recursing before pre-translating puts the outer levels' transforms on the left, so
            // they apply to a point last.
            ViewMatrixUtils.transformMatrixToAncestor(ancestor, (View) parent, outMatrix);
            outMatrix.preTranslate(-((View) parent).getScrollX(), -((View) parent).getScrollY());
        }
        outMatrix.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) {
            outMatrix.preConcat(view.getMatrix());
        }
    }
}
