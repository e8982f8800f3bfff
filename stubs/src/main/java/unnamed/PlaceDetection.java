// Stand-in for the Play Services Places detection API.
package unnamed;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.NearbyAlertRequest;
import com.google.android.gms.location.places.PlaceRequest;

/** Nearby alerts and place updates, sent to a PendingIntent. */
public interface PlaceDetection {
  PendingResult<Status> requestNearbyAlerts(GoogleApiClient client, NearbyAlertRequest request, PendingIntent intent);

  PendingResult<Status> removeNearbyAlerts(GoogleApiClient client, PendingIntent intent);

  PendingResult<Status> requestPlaceUpdates(GoogleApiClient client, PlaceRequest request, PendingIntent intent);

  PendingResult<Status> removePlaceUpdates(GoogleApiClient client, PendingIntent intent);
}
