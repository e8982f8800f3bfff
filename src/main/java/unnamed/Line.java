/*
 * Represents a straight line as a*x + b*y + c = 0 with float coefficients, built from two points
 * and compared and hashed by exact coefficient values.
 */
package unnamed;

import java.util.Locale;

public final class Line {
    public final float coeffA;
    public final float coeffB;
    public final float coeffC;

    private Line(final float coeffA, final float coeffB, final float coeffC) {
        // If a and b are both zero, the equation describes no line. Through the public constructor
        // this happens exactly when the two points coincide.
        if (coeffA == 0.0f && coeffB == 0.0f) {
            throw new IllegalArgumentException("The values of a and b must not both be 0.");
        }
        this.coeffA = coeffA;
        this.coeffB = coeffB;
        this.coeffC = coeffC;
    }

    // Line a*x + b*y + c = 0 through (x1, y1) and (x2, y2).
    public Line(final float x1, final float y1, final float x2, final float y2) {
        // For (1,0) and (1,3): a = 3, b = 0, c = -3, giving 3x - 3 = 0, the line x = 1.
        this(y2 - y1, x1 - x2, (y1 - y2) * x1 + (x2 - x1) * y1);
    }

    @Override
    public final String toString() {
        return String.format(Locale.US, "{ a:%.1f, b:%.1f, c:%.1f }", this.coeffA, this.coeffB, this.coeffC);
    }

    @Override
    public final boolean equals(final Object o) {
        boolean b = true;
        if (this == o) {
            return b;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final Line line = (Line)o;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike ==.
        if (Float.compare(line.coeffA, this.coeffA) != 0) {
            return false;
        }
        if (Float.compare(line.coeffB, this.coeffB) != 0) {
            return false;
        }
        if (Float.compare(line.coeffC, this.coeffC) != 0) {
            b = false;
        }
        return b;
    }

    @Override
    public final int hashCode() {
        int floatToIntBits;
        // Zero coefficients hash as 0, so 0.0f and -0.0f hash alike; the result is (hA * 31 + hB)
        // * 31 + hC.
        if (this.coeffA == 0.0f) {
            floatToIntBits = 0;
        }
        else {
            floatToIntBits = Float.floatToIntBits(this.coeffA);
        }
        final int hashA = floatToIntBits * 31;
        int floatToIntBits2;
        if (this.coeffB == 0.0f) {
            floatToIntBits2 = 0;
        }
        else {
            floatToIntBits2 = Float.floatToIntBits(this.coeffB);
        }
        final int hashAB = (hashA + floatToIntBits2) * 31;
        int floatToIntBits3 = 0;
        if (this.coeffC != 0.0f) {
            floatToIntBits3 = Float.floatToIntBits(this.coeffC);
        }
        return hashAB + floatToIntBits3;
    }
}
