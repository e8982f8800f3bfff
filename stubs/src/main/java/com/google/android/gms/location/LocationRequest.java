// Stand-in for the Play Services LocationRequest: how often and how precisely the app wants location fixes.
package com.google.android.gms.location;

/**
 * b priority (100 high accuracy, 102 balanced, 104 low power, 105 passive), c interval ms,
 * d fastest interval ms (e: set explicitly), f expiration (elapsed-realtime ms), g number of
 * updates, h smallest displacement in meters.
 */
public final class LocationRequest {
  public int b = 102;
  public long c = 3600000L;
  public long d = 600000L;
  public boolean e;
  public long f = Long.MAX_VALUE;
  public int g = Integer.MAX_VALUE;
  public float h;

  /** Sets the priority. */
  public LocationRequest a(int priority) {
    if (priority != 100 && priority != 102 && priority != 104 && priority != 105) {
      throw new IllegalArgumentException("invalid quality: " + priority);
    }
    b = priority;
    return this;
  }

  /** Sets the interval; the fastest interval follows it (a sixth) unless set explicitly. */
  public LocationRequest a(long intervalMillis) {
    b(intervalMillis);
    c = intervalMillis;
    if (!e) {
      d = (long) (intervalMillis / 6.0);
    }
    return this;
  }

  /** Checks an interval. */
  public static void b(long millis) {
    if (millis < 0) {
      throw new IllegalArgumentException("invalid interval: " + millis);
    }
  }

  /** Checks a displacement. */
  public static void a(float meters) {
    if (meters < 0f) {
      throw new IllegalArgumentException("invalid displacement: " + meters);
    }
  }

  @Override
  public String toString() {
    return "LocationRequest[priority=" + b + " interval=" + c + "ms fastest=" + d + "ms expire=" + f
        + " num=" + g + " displacement=" + h + "m]";
  }
}
