// Stand-in for the Play Services activity recognition API.
package unnamed;

import android.app.PendingIntent;

/** Sends activity updates (an ActivityRecognitionResult in the intent) to a PendingIntent. */
public interface ActivityRecognitionApi {
  void requestActivityUpdates(GoogleApiClient client, long detectionIntervalMillis, PendingIntent intent);

  void removeActivityUpdates(GoogleApiClient client, PendingIntent intent);
}
