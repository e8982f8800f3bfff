// Stand-in for the Play Services geofence: a circle around a point whose crossing is reported to the app.
package com.google.android.gms.location.internal;

/**
 * A circular geofence. transitionTypes: 1 enter, 2 exit, 4 dwell; expirationTime is an
 * elapsed-realtime deadline (-1 never).
 */
public final class ParcelableGeofence {
  public final String requestId;
  public final int transitionTypes;
  public final short regionType;
  public final double latitude;
  public final double longitude;
  public final float radius;
  public final long expirationTime;
  public final int notificationResponsiveness;
  public final int loiteringDelay;

  public ParcelableGeofence(String requestId, int transitionTypes, short regionType, double latitude,
      double longitude, float radius, long expirationTime, int notificationResponsiveness, int loiteringDelay) {
    if (requestId == null || requestId.length() > 100) {
      throw new IllegalArgumentException("requestId is null or too long: " + requestId);
    }
    if (radius <= 0f) {
      throw new IllegalArgumentException("invalid radius: " + radius);
    }
    if (latitude > 90.0 || latitude < -90.0 || longitude > 180.0 || longitude < -180.0) {
      throw new IllegalArgumentException("invalid position: " + latitude + "," + longitude);
    }
    this.requestId = requestId;
    this.transitionTypes = transitionTypes;
    this.regionType = regionType;
    this.latitude = latitude;
    this.longitude = longitude;
    this.radius = radius;
    this.expirationTime = expirationTime;
    this.notificationResponsiveness = notificationResponsiveness;
    this.loiteringDelay = loiteringDelay;
  }

  @Override
  public String toString() {
    return "Geofence[" + requestId + " transitions=" + transitionTypes + " " + latitude + "," + longitude
        + " r=" + radius + "m expires=" + expirationTime + "]";
  }
}
