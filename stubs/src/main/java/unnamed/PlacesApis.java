// Stand-in for the Play Services Places entry point; it keeps the app's nearby-alert and place-update requests so a test or the start harness can send it place events.
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.NearbyAlertRequest;
import com.google.android.gms.location.places.PlaceRequest;
import com.google.android.gms.location.places.internal.PlaceLikelihoodEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The Places detection API. */
public final class PlacesApis {
  public static final ApiDefinition<Void> API = new ApiDefinition<>("Places.PLACE_DETECTION_API");
  public static final PlaceDetection PLACE_DETECTION = new Detection();

  public static final String EXTRA_PLACE_LIST = "com.google.android.gms.location.places.PlaceLikelihoodBuffer.PLACE_LIST_EXTRA_KEY";
  public static final String EXTRA_STATUS = "com.google.android.gms.location.places.PlaceLikelihoodBuffer.STATUS_EXTRA_KEY";
  public static final String EXTRA_SOURCE = "com.google.android.gms.location.places.PlaceLikelihoodBuffer.SOURCE_EXTRA_KEY";

  /** The registered nearby alerts and place updates, by the PendingIntent they report to. */
  public static final Map<PendingIntent, NearbyAlertRequest> nearbyAlerts = new LinkedHashMap<>();
  public static final Map<PendingIntent, PlaceRequest> placeUpdates = new LinkedHashMap<>();

  private PlacesApis() {}

  /**
   * Sends places to the app as a Places broadcast. Source 102 (enter), 103 (exit) or 104 (dwell)
   * goes to the nearby alerts asking for that transition, 105 (at place) to the place updates;
   * each gets the places its filter matches. Returns how many intents were sent.
   */
  public static int firePlaces(Context context, int source, List<PlaceLikelihoodEntity> places) {
    Map<PendingIntent, ArrayList<byte[]>> targets = new LinkedHashMap<>();
    synchronized (nearbyAlerts) {
      if (source == 105) {
        for (Map.Entry<PendingIntent, PlaceRequest> update : placeUpdates.entrySet()) {
          for (PlaceLikelihoodEntity place : places) {
            if (update.getValue().filter == null || update.getValue().filter.matches(place.place.getId())) {
              add(targets, update.getKey(), place);
            }
          }
        }
      } else {
        int transition = source == 102 ? 1 : source == 103 ? 2 : source == 104 ? 4 : 0;
        for (Map.Entry<PendingIntent, NearbyAlertRequest> alert : nearbyAlerts.entrySet()) {
          for (PlaceLikelihoodEntity place : places) {
            if ((alert.getValue().transitionTypes & transition) != 0
                && alert.getValue().filter.placeIds.contains(place.place.getId())) {
              add(targets, alert.getKey(), place);
            }
          }
        }
      }
    }
    int sent = 0;
    for (Map.Entry<PendingIntent, ArrayList<byte[]>> target : targets.entrySet()) {
      Intent event = new Intent()
          .putExtra(EXTRA_PLACE_LIST, target.getValue())
          .putExtra(EXTRA_STATUS, ParcelReader.marshal(Status.SUCCESS))
          .putExtra(EXTRA_SOURCE, source);
      try {
        target.getKey().send(context, 0, event);
        sent++;
      } catch (PendingIntent.CanceledException e) {
        Log.w("PlacesApis", "places intent canceled", e);
      }
    }
    return sent;
  }

  private static void add(Map<PendingIntent, ArrayList<byte[]>> targets, PendingIntent target, PlaceLikelihoodEntity place) {
    if (!targets.containsKey(target)) {
      targets.put(target, new ArrayList<byte[]>());
    }
    targets.get(target).add(ParcelReader.marshal(place));
  }

  private static final class Detection implements PlaceDetection {
    private static PendingResult<Status> permitted(GoogleApiClient client) {
      return FusedLocationApiHolder.hasFineLocation(client.getContext()) ? null
          : new PendingResult<>(new Status(13, "ACCESS_FINE_LOCATION missing", null));
    }

    @Override
    public PendingResult<Status> requestNearbyAlerts(GoogleApiClient client, NearbyAlertRequest request, PendingIntent intent) {
      PendingResult<Status> denied = permitted(client);
      if (denied != null) {
        return denied;
      }
      synchronized (nearbyAlerts) {
        nearbyAlerts.put(intent, request);
      }
      return new PendingResult<>(Status.SUCCESS);
    }

    @Override
    public PendingResult<Status> removeNearbyAlerts(GoogleApiClient client, PendingIntent intent) {
      synchronized (nearbyAlerts) {
        nearbyAlerts.remove(intent);
      }
      return new PendingResult<>(Status.SUCCESS);
    }

    @Override
    public PendingResult<Status> requestPlaceUpdates(GoogleApiClient client, PlaceRequest request, PendingIntent intent) {
      PendingResult<Status> denied = permitted(client);
      if (denied != null) {
        return denied;
      }
      synchronized (nearbyAlerts) {
        placeUpdates.put(intent, request);
      }
      return new PendingResult<>(Status.SUCCESS);
    }

    @Override
    public PendingResult<Status> removePlaceUpdates(GoogleApiClient client, PendingIntent intent) {
      synchronized (nearbyAlerts) {
        placeUpdates.remove(intent);
      }
      return new PendingResult<>(Status.SUCCESS);
    }
  }
}
