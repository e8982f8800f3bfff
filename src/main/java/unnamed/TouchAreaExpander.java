/*
 * Grows a short view's touch area toward a minimum height by installing a touch delegate on its
 * parent, adding half the shortfall above and half below.
 */
package unnamed;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class TouchAreaExpander implements Runnable {
    private View child;
    private int minHeight;
    private View parent;

    TouchAreaExpander(ErrorSheetFragment fragment, View child, int minHeight, View parent) {
        this.child = child;
        this.minHeight = minHeight;
        this.parent = parent;
    }

    @Override
    public final void run() {
        Rect childRect = new Rect();
        this.child.getHitRect(childRect);
        if (childRect.height() < this.minHeight) {
            // Example: a minimum of 48 and a height of 31 give 17 / 2 = 8, so 8 is added on each
            // side and the area becomes 47 tall.
            int halfHeightDiff = (this.minHeight - childRect.height()) / 2;
            childRect.set(childRect.left, childRect.top - halfHeightDiff, childRect.right, halfHeightDiff + childRect.bottom);
            this.parent.setTouchDelegate(new TouchDelegate(childRect, this.child));
        }
    }
}
