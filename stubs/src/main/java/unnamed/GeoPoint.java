// Stand-in for the S2 geometry library: a point in 3-D space, on or near the unit sphere.
package unnamed;

public final class GeoPoint {
  public final double x;
  public final double y;
  public final double z;

  public GeoPoint(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }
}
