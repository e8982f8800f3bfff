// Stand-in for the Play Services location settings result.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

/** status: success, or 6 with a resolution that opens the location settings, or 8502 when it can't be fixed. */
public final class LocationSettingsResult {
  public final Status status;

  public LocationSettingsResult(Status status) {
    this.status = status;
  }
}
