/*
 * Immutable pair of int indices with value equality.
 */
package unnamed;

public final class IntPoint {

    public final int xIndex;
    public final int yIndex;

    public IntPoint(int xIndex, int yIndex) {
        this.xIndex = xIndex;
        this.yIndex = yIndex;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof IntPoint && ((IntPoint) obj).yIndex == this.yIndex && ((IntPoint) obj).xIndex == this.xIndex;
    }

    @Override
    public final int hashCode() {
        // Example: (1, 2) hashes to (1 + 1369) * 37 + 2 = 50692, while (2, 1) gives 50728, so
        // swapped pairs differ.
        return (this.xIndex + 1369) * 37 + this.yIndex;
    }

}
