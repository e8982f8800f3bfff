// Stand-in for the S2 geometry library: the projection between a cube face's (s, t) cell coordinates and its (u, v) plane.
package unnamed;

public final class CellProjection {
  /** The quadratic projection, which keeps cells of one level close in area. */
  public static final CellProjection DEFAULT = new CellProjection();
  /** si and ti run from 0 to 2^31 across a face. */
  private static final double MAX_SI_TI = 1L << 31;

  private CellProjection() {
  }

  public static double siTiToSt(long si) {
    return si / MAX_SI_TI;
  }

  public double stToUv(double s) {
    return s >= 0.5 ? (4 * s * s - 1) / 3 : (1 - 4 * (1 - s) * (1 - s)) / 3;
  }

  /** The point on cube face 0 to 5 at (u, v), each in [-1, 1]. */
  public static GeoPoint faceUvToXyz(int face, double u, double v) {
    switch (face) {
      case 0:
        return new GeoPoint(1, u, v);
      case 1:
        return new GeoPoint(-u, 1, v);
      case 2:
        return new GeoPoint(-u, -v, 1);
      case 3:
        return new GeoPoint(-1, -v, -u);
      case 4:
        return new GeoPoint(v, -1, -u);
      default:
        return new GeoPoint(v, u, -1);
    }
  }
}
