package com.google.android.apps.instore.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.concurrent.Executor;

import unnamed.LogDispatchTask;
import unnamed.LogSink;

/**
 * Logger that writes to logcat and keeps the recent log entries for later retrieval.
 */
public final class InstoreLogger {
  /** Number of log entry slots. */
  private static final int LOG_COUNT = 1000;
  /** Maximum number of characters returned by {@link #getLogContents()}. */
  private static final int MAX_LOG_SIZE = 104857;

  public static final SimpleDateFormat DATE_FORMAT =
      new SimpleDateFormat("HH:mm:ss.SSSS MM/dd/yyyy");
  public final LogSink sink;
  public static InstoreLogger instance;
  private final Context context;
  private final String tag;
  private final Executor executor;
  public final SharedPreferences preferences;
  private final int minLevel;
  private final boolean asyncLogging;

  public InstoreLogger(Context context, String tag, int minLevel, LogSink sink,
                       boolean asyncLogging, Executor executor) {
    this.context = context;
    this.tag = tag;
    this.sink = sink;
    this.executor = executor;

    preferences = context.getSharedPreferences(
        "com.google.android.apps.instore.common.InstoreLogger", Context.MODE_PRIVATE);

    this.minLevel = minLevel;

    this.asyncLogging = asyncLogging;
  }

  /**
   * This is the current ring-buffer slot in the range 0..LOG_COUNT-1. It defaults to 0 when
   * nothing is stored.
   */
  public final int getLogPosition() {
    return preferences.getInt("LOG_POSITION", 0);
  }

  /**
   * For example, position 5 maps to the key "LOG_KEY.5".
   */
  public static String buildKey(int position) {
    return "LOG_KEY." + position;
  }

  final void dispatchMessage(String message) {
    // Async mode runs LogDispatchTask on the executor. Otherwise the message goes to
    // LoggingService through a startService intent.
    if(asyncLogging) {
      executor.execute(new LogDispatchTask(this, message));
    } else {
      context.startService(new Intent(context, InstoreLogger$LoggingService.class)
          .putExtra("EXTRA_LOG_MESSAGE", message));
    }
  }

  /**
   * Retrieves a single log entry from the log.
   *
   * @param position The log entry to retrieve.
   * @return The log entry itself.
   */
  private final String readEntry(int position) {
    // Returns null for a slot that was never written.
    return preferences.getString(buildKey(position), null);
  }

  /**
   * Retrieves the entire log content, which is capped at {@link #MAX_LOG_SIZE}. This log contains
   * the last {@link #LOG_COUNT} entries in the system.
   *
   * @return The log content.
   */
  public final synchronized String getLogContents() {
    StringBuilder stringBuilder = new StringBuilder();

    // Entries are read oldest first: the slots after position, then the wrap from 0 up to
    // position. The slot at position itself is never read. With position 3, slots 4..999 are read,
    // then 0..2. Empty slots are skipped.
    final int position = getLogPosition();
    for (int i = position + 1; i < LOG_COUNT; i++) {
      String entry = readEntry(i);
      if (entry == null) {
        continue;
      }
      stringBuilder.append(entry).append("\n");
    }

    for (int i = 0; i < position; i++) {
      String entry = readEntry(i);
      if (entry == null) {
        continue;
      }
      stringBuilder.append(entry).append("\n");
    }

    String contents;
    // Only the tail is kept. With 150,000 characters, the last 104,857 are kept and the partial
    // first line is dropped. If the tail has no newline, indexOf returns -1 and the whole tail is
    // kept.
    if (stringBuilder.length() > MAX_LOG_SIZE) {

      // Get the last MAX_LOG_SIZE characters of the file.
      String trimmedString = stringBuilder.substring(stringBuilder.length() - MAX_LOG_SIZE,
          stringBuilder.length());

      // No guarantee that we will start at the beginning of a line so
      // skip the first line.
      contents = trimmedString.substring(trimmedString.indexOf('\n') + 1);
    } else {
      contents = stringBuilder.toString();
    }
    return contents;
  }

  public static void logVerbose(String tag, String message) {
    // All static helpers need instance to be assigned first, or they throw NullPointerException.
    instance.writeLog(Log.VERBOSE, tag, message, null);
  }

  public static void logDebug(String tag, String message) {
    instance.writeLog(Log.DEBUG, tag, message, null);
  }

  public static void logInfo(String tag, String message) {
    instance.writeLog(Log.INFO, tag, message, null);
  }

  public static void logWarning(String tag, String message) {
    instance.writeLog(Log.WARN, tag, message, null);
  }

  public static void logWarningWithError(String tag, String message, Throwable error) {
    instance.writeLog(Log.WARN, tag, message, error);
  }

  public static void logError(String tag, String message) {
    instance.writeLog(Log.ERROR, tag, message, null);
  }

  public static void logErrorWithError(String tag, String message, Throwable error) {
    instance.writeLog(Log.ERROR, tag, message, error);
  }

  public static void logWtfWithError(String tag, String message, Throwable error) {
    instance.writeLog(Log.ASSERT, tag, message, error);
  }

  public static void logWtf(String tag, String message) {
    instance.writeLog(Log.ASSERT, tag, message, null);
  }

  private void writeLog(int level, String tag, String message, Throwable error) {
    // The tag is left-aligned and padded to 30 characters. Longer tags are not truncated.
    String newTag = String.format("%-30s", tag);
    StringBuilder toLog = new StringBuilder()
        .append("[")
        .append(newTag) // Just for the alignment.
        .append("]")
        .append(message);

    if (error != null) {
      toLog.append("\n").append(Log.getStackTraceString(error));
    }
    message = toLog.toString();
    // minLevel filters only the logcat output. Every message is dispatched whatever its level.
    if (level >= minLevel) {
      Log.println(level, this.tag, message);
    }

    dispatchMessage(message);
  }
}
