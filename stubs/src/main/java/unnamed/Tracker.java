// Stand-in for the Google Analytics client: a tracker sending hits for one property. Hits are logged and kept, not sent.
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Tracker {
  /** The analytics instance the tracker came from. */
  public final Analytics config;
  public ExceptionReporter exceptionReporter;
  /** Every hit sent, with the tracker's values merged in. */
  public final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());
  private final Map<String, String> values = new HashMap<>();

  Tracker(Analytics config, String trackingId) {
    this.config = config;
    values.put("&tid", trackingId);
  }

  /** A value sent with every later hit, e.g. "&cd" the screen name. */
  public synchronized void set(String key, String value) {
    values.put(key, value);
  }

  public synchronized void send(Map<String, String> hit) {
    Map<String, String> merged = new HashMap<>(values);
    merged.putAll(hit);
    hits.add(merged);
    Log.d("Tracker", "hit " + merged);
  }

  public void logInfo(String message) {
    Log.i("Tracker", message);
  }
}
