// Stand-in for the Play Services Places nearby-alert request.
package com.google.android.gms.location.places;

/** Alerts on the filter's places: transitionTypes 1 enter, 2 exit, 4 dwell (after dwellMillis). */
public final class NearbyAlertRequest {
  public final int transitionTypes;
  public final NearbyAlertFilter filter;
  public final int dwellMillis;

  private NearbyAlertRequest(int transitionTypes, NearbyAlertFilter filter, int dwellMillis) {
    this.transitionTypes = transitionTypes;
    this.filter = filter;
    this.dwellMillis = dwellMillis;
  }

  public static NearbyAlertRequest create(int transitionTypes, NearbyAlertFilter filter, int dwellMillis) {
    if ((transitionTypes & 4) != 0 && dwellMillis < 0) {
      throw new IllegalArgumentException("dwell requires a non-negative loitering time: " + dwellMillis);
    }
    if (filter == null) {
      throw new IllegalArgumentException("filter must be set");
    }
    return new NearbyAlertRequest(transitionTypes, filter, dwellMillis);
  }
}
