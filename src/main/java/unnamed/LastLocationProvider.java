/*
 * Returns the passive provider's last known location, which may be null, without requesting a
 * fresh fix.
 */
package unnamed;

import android.location.Location;
import android.location.LocationManager;

/**
 * Provides last location
 */
public class LastLocationProvider {
    LastLocationProvider(){ }

    public Location getLastLocation(LocationManager locationManager) {
        return locationManager.getLastKnownLocation("passive");
    }
}
