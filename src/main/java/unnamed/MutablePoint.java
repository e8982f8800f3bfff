/*
 * Point2 whose getters return the writable currentX and currentY rather than the zeros passed to
 * the superclass; PointEvaluator overwrites it on each call.
 */
package unnamed;

final class MutablePoint extends Point2 {

    public MutablePoint(PointEvaluator outer) {
        super(0.0F, 0.0F);
    }

    float currentX;
    float currentY;

    @Override
    public final float getX() {
        return this.currentX;
    }

    @Override
    public final float getY() {
        return this.currentY;
    }
}
