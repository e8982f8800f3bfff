// Stand-in for the Play Services fused location provider API.
package unnamed;

import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;

/** Last location and location updates of a connected client. */
public interface FusedLocationProviderApi {
  /** The newest fix known, or null. */
  Location getLastLocation(GoogleApiClient client);

  void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener, Looper looper);

  void removeLocationUpdates(GoogleApiClient client, LocationListener listener);
}
