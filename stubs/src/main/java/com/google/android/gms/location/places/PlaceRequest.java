// Stand-in for the Play Services Places update request.
package com.google.android.gms.location.places;

/** Place updates for the filter's places every intervalMillis at priority, until expirationTime (elapsed realtime). */
public final class PlaceRequest {
  public final PlaceFilter filter;
  public final long intervalMillis;
  public final int priority;
  public final long expirationTime;

  public PlaceRequest(PlaceFilter filter, long intervalMillis, int priority, long expirationTime) {
    checkInterval(intervalMillis);
    checkPriority(priority);
    this.filter = filter;
    this.intervalMillis = intervalMillis;
    this.priority = priority;
    this.expirationTime = expirationTime;
  }

  /** Checks an interval. */
  public static void checkInterval(long intervalMillis) {
    if (intervalMillis < 0) {
      throw new IllegalArgumentException("invalid interval: " + intervalMillis);
    }
  }

  /** Checks a priority (100, 102, 104 or 105). */
  public static void checkPriority(int priority) {
    if (priority != 100 && priority != 102 && priority != 104 && priority != 105) {
      throw new IllegalArgumentException("invalid priority: " + priority);
    }
  }
}
