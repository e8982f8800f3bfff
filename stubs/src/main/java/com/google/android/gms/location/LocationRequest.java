// Stand-in for the Play Services LocationRequest: how often and how precisely the app wants location fixes.
package com.google.android.gms.location;

/**
 * priority (100 high accuracy, 102 balanced, 104 low power, 105 passive), interval ms,
 * fastestInterval ms (fastestIntervalSet: set explicitly), expirationTime (elapsed-realtime ms),
 * numUpdates, smallestDisplacement in meters.
 */
public final class LocationRequest {
  public int priority = 102;
  public long interval = 3600000L;
  public long fastestInterval = 600000L;
  public boolean fastestIntervalSet;
  public long expirationTime = Long.MAX_VALUE;
  public int numUpdates = Integer.MAX_VALUE;
  public float smallestDisplacement;

  /** Sets the priority. */
  public LocationRequest setPriority(int priority) {
    if (priority != 100 && priority != 102 && priority != 104 && priority != 105) {
      throw new IllegalArgumentException("invalid quality: " + priority);
    }
    this.priority = priority;
    return this;
  }

  /** Sets the interval; the fastest interval follows it (a sixth) unless set explicitly. */
  public LocationRequest setInterval(long intervalMillis) {
    checkInterval(intervalMillis);
    interval = intervalMillis;
    if (!fastestIntervalSet) {
      fastestInterval = (long) (intervalMillis / 6.0);
    }
    return this;
  }

  /** Checks an interval. */
  public static void checkInterval(long millis) {
    if (millis < 0) {
      throw new IllegalArgumentException("invalid interval: " + millis);
    }
  }

  /** Checks a displacement. */
  public static void checkDisplacement(float meters) {
    if (meters < 0f) {
      throw new IllegalArgumentException("invalid displacement: " + meters);
    }
  }

  @Override
  public String toString() {
    return "LocationRequest[priority=" + priority + " interval=" + interval + "ms fastest=" + fastestInterval + "ms expire=" + expirationTime
        + " num=" + numUpdates + " displacement=" + smallestDisplacement + "m]";
  }
}
