// Stand-in for the S2 geometry library: the latitude and longitude of a point, in radians.
package unnamed;

public final class GeoLatLng {
  public final double latRadians;
  public final double lngRadians;

  public GeoLatLng(GeoPoint point) {
    this.latRadians = Math.atan2(point.z, Math.sqrt(point.x * point.x + point.y * point.y));
    this.lngRadians = Math.atan2(point.y, point.x);
  }
}
