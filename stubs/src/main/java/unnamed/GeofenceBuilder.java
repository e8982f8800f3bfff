// Stand-in for the Play Services Geofence builder; the caller checks and reads its fields itself.
package unnamed;

/** Fields of a geofence under construction; -1 / MIN_VALUE mark what is not set yet. */
public final class GeofenceBuilder {
  public String requestId;
  public int transitionTypes;
  public short regionType = -1;
  public double latitude;
  public double longitude;
  public float radius;
  public long expirationTime = Long.MIN_VALUE;
  public int notificationResponsiveness;
  public int loiteringDelay = -1;
}
