// Stand-in for Google Play services' ConnectionResult: how a client connection ended (0 = connected).
package com.google.android.gms.common;

import android.app.PendingIntent;

/**
 * Unlike the Play services class, which is parcelable, this stub has no CREATOR and cannot go
 * through a Parcel.
 */
public final class ConnectionResult {
  public static final int SUCCESS = 0;
  public static final int SERVICE_MISSING = 1;
  public static final int TIMEOUT = 14;
  public static final ConnectionResult RESULT_SUCCESS = new ConnectionResult(SUCCESS);

  private final int errorCode;
  private final PendingIntent resolution;

  public ConnectionResult(int errorCode) {
    this(errorCode, null);
  }

  public ConnectionResult(int errorCode, PendingIntent resolution) {
    this.errorCode = errorCode;
    this.resolution = resolution;
  }

  public boolean isSuccess() {
    return errorCode == SUCCESS;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public PendingIntent getResolution() {
    return resolution;
  }

  @Override
  public String toString() {
    return "ConnectionResult{errorCode=" + errorCode + "}";
  }
}
