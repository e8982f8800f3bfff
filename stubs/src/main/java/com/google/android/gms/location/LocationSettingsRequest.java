// Stand-in for the Play Services LocationSettingsRequest: the location requests whose settings are to be checked.
package com.google.android.gms.location;

import java.util.Collections;
import java.util.List;

/** The requests to check, whether to always show the dialog, and whether BLE is needed. */
public final class LocationSettingsRequest {
  public final List<LocationRequest> requests;
  public final boolean alwaysShow;
  public final boolean needBle;
  public final boolean usesMock;

  public LocationSettingsRequest(List<LocationRequest> requests, boolean alwaysShow, boolean needBle, boolean usesMock) {
    this.requests = Collections.unmodifiableList(requests);
    this.alwaysShow = alwaysShow;
    this.needBle = needBle;
    this.usesMock = usesMock;
  }
}
