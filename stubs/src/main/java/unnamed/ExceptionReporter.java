// Stand-in for the Google Analytics client: ExceptionReporter, sending an uncaught exception as a fatal exception hit before the previous handler runs.
package unnamed;

import android.content.Context;

public final class ExceptionReporter implements Thread.UncaughtExceptionHandler {
  private final Tracker tracker;
  private final Thread.UncaughtExceptionHandler previous;

  public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler previous, Context context) {
    this.tracker = tracker;
    this.previous = previous;
  }

  @Override
  public void uncaughtException(Thread thread, Throwable ex) {
    tracker.send(new HitBuilder("exception").set("&exd", ex.getClass().getSimpleName() + " (@" + thread.getName() + ")")
        .set("&exf", "1").build());
    if (previous != null) {
      previous.uncaughtException(thread, ex);
    }
  }
}
