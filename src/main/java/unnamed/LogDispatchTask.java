package unnamed;

import com.google.android.apps.instore.common.InstoreLogger;

/** Hands one message to its logger's sink on the logger's executor. */
public final class LogDispatchTask implements Runnable {
  private final InstoreLogger logger;
  private final String message;

  public LogDispatchTask(InstoreLogger logger, String message) {
    this.logger = logger;
    this.message = message;
  }

  @Override
  public void run() {
    logger.sink.write(logger, message);
  }
}
