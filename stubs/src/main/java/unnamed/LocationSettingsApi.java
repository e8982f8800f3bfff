// Stand-in for the Play Services location settings API.
package unnamed;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

/** Checks whether the device's settings allow the given location requests. */
public interface LocationSettingsApi {
  PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request);
}
