// Stand-in for the Play Services location listener.
package unnamed;

import android.location.Location;

/** Receives location updates (the location may be null when none could be had). */
public interface LocationListener {
  void onLocationChanged(Location location);
}
