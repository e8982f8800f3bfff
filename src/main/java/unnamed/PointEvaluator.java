/*
 * Animator type evaluator that interpolates linearly between two Point2 values.
 */
package unnamed;

import android.animation.TypeEvaluator;

public final class PointEvaluator implements TypeEvaluator {

    private final MutablePoint point = new MutablePoint(this);

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        Point2 start = (Point2) startValue;
        Point2 end = (Point2) endValue;

        // The same MutablePoint is overwritten and returned on every call, so a caller must copy
        // it before the next evaluation. Example: start (0,0), end (10,20) and fraction 0.5 give
        // (5,10).
        MutablePoint tmp = this.point;
        tmp.currentX = (end.getX() - start.getX()) * fraction + start.getX();
        tmp.currentY = (end.getY() - start.getY()) * fraction + start.getY();
        return tmp;
    }

}
