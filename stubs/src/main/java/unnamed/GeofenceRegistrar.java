// Stand-in for the Play Services geofencing API.
package unnamed;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.internal.ParcelableGeofence;

import java.util.List;

/** Registers geofences whose crossings are sent to a PendingIntent. */
public interface GeofenceRegistrar {
  PendingResult<Status> addGeofences(GoogleApiClient client, List<ParcelableGeofence> geofences, PendingIntent intent);
}
