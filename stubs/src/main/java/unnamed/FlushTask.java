// Stand-in for the Play Services places usage-event flush: hands the buffered place events to the host (here: the log).
package unnamed;

import android.util.Log;

/** Takes the events buffered so far out of the EventBuffer and logs them. */
public final class FlushTask implements Runnable {
  private final EventBuffer buffer;

  public FlushTask(EventBuffer buffer) {
    this.buffer = buffer;
  }

  @Override
  public void run() {
    synchronized (buffer.lock) {
      if (buffer.eventNames == null) {
        return;
      }
      for (int i = 0; i < buffer.eventNames.size(); i++) {
        Log.i(EventBuffer.TAG, "place event " + buffer.eventNames.get(i) + " " + buffer.eventValues.get(i));
      }
      buffer.eventNames = null;
      buffer.eventValues = null;
    }
  }
}
