// Stand-in for the Play Services activity recognition entry point; it keeps the app's update PendingIntents so a test or the start harness can send it activity results.
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.location.ActivityRecognitionResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The activity recognition API. */
public final class ActivityApi {
  public static final ApiDefinition<Void> API = new ApiDefinition<>("ActivityRecognition.API");
  public static final ActivityRecognitionApi DEFAULT_CLIENT = new Recognition();

  /** The PendingIntents that receive activity updates, with their detection interval (ms). */
  public static final Map<PendingIntent, Long> requests = new LinkedHashMap<>();

  private ActivityApi() {}

  /** Sends an activity result to every registered PendingIntent; returns how many were sent. */
  public static int fireActivity(Context context, ActivityRecognitionResult result) {
    List<PendingIntent> targets;
    synchronized (requests) {
      targets = new ArrayList<>(requests.keySet());
    }
    int sent = 0;
    for (PendingIntent target : targets) {
      try {
        target.send(context, 0, new Intent().putExtra(ActivityRecognitionResult.EXTRA, result));
        sent++;
      } catch (PendingIntent.CanceledException e) {
        Log.w("ActivityApi", "activity intent canceled", e);
      }
    }
    return sent;
  }

  private static final class Recognition implements ActivityRecognitionApi {
    @Override
    public void requestActivityUpdates(GoogleApiClient client, long detectionIntervalMillis, PendingIntent intent) {
      if (detectionIntervalMillis < 0) {
        throw new IllegalArgumentException("negative interval " + detectionIntervalMillis);
      }
      synchronized (requests) {
        requests.put(intent, detectionIntervalMillis);
      }
    }

    @Override
    public void removeActivityUpdates(GoogleApiClient client, PendingIntent intent) {
      synchronized (requests) {
        requests.remove(intent);
      }
    }
  }
}
