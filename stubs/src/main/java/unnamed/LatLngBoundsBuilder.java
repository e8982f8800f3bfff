// Stand-in for the Play Services Maps LatLngBounds builder; the caller widens its edges itself.
package unnamed;

/** Edges of the points seen so far; a NaN west edge means no point yet. */
public final class LatLngBoundsBuilder {
  public double southLatitude = Double.POSITIVE_INFINITY;
  public double northLatitude = Double.NEGATIVE_INFINITY;
  public double westLongitude = Double.NaN;
  public double eastLongitude = Double.NaN;
}
