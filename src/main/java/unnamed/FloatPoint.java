/*
 * Immutable pair of floats that are compared by their bit patterns.
 */
package unnamed;

public final class FloatPoint {
    public final float xValue;
    public final float yValue;

    public FloatPoint(float xValue, float yValue) {
        this.xValue = xValue;
        this.yValue = yValue;
    }

    @Override
    public final boolean equals(Object o) {
        // floatToIntBits makes NaN equal to NaN but 0.0f unequal to -0.0f, which keeps equals
        // consistent with hashCode.
        return o instanceof FloatPoint
                && Float.floatToIntBits(((FloatPoint) o).xValue) == Float.floatToIntBits(this.xValue)
                && Float.floatToIntBits(((FloatPoint) o).yValue) == Float.floatToIntBits(this.yValue);
    }

    @Override
    public final int hashCode() {
        // Same formula as IntPoint, applied to the raw bits; int overflow wraps silently.
        return (Float.floatToIntBits(this.xValue) + 1369) * 37 + Float.floatToIntBits(this.yValue);
    }

}
