package unnamed;

import android.content.SharedPreferences;

import com.google.android.apps.instore.common.InstoreLogger;

/**
 * Where InstoreLogger's dispatched messages end up: the ring of LOG_KEY.n preference slots that
 * getLogContents reads. Each message takes the slot at LOG_POSITION, which then moves on by one.
 */
public class LogSink {
  private static final int LOG_COUNT = 1000;
  public static final LogSink defaultSink = new LogSink();

  public synchronized void write(InstoreLogger logger, String message) {
    int position = logger.getLogPosition();
    String line = InstoreLogger.DATE_FORMAT.format(new java.util.Date()) + " " + message;
    SharedPreferences.Editor editor = logger.preferences.edit();
    editor.putString(InstoreLogger.buildKey(position), line);
    editor.putInt("LOG_POSITION", (position + 1) % LOG_COUNT);
    editor.apply();
  }
}
