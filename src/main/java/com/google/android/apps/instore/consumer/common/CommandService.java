package com.google.android.apps.instore.consumer.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.google.android.apps.instore.common.InstoreLogger;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.BackoffPolicy;
import unnamed.CommandHandler;
import unnamed.InstanceHolder;
import unnamed.Preconditions;
import unnamed.SupportException;
import unnamed.WakefulReceiver;

/**
 * A {@link Service} that processes operations sequentially on a background
 * {@link HandlerThread}.
 *
 * <p> Operations that fail with a {@link SupportException} are rescheduled with
 * {@link AlarmManager} according to a {@link BackoffPolicy}.
 */
public abstract class CommandService extends Service {

  static final String EXTRA_OPERATION_KEY =
      "com.google.android.apps.instore.consumer.common.CommandService.EXTRA_OPERATION";
  static final String EXTRA_ACCOUNT_NAME =
      "com.google.android.apps.instore.consumer.common.CommandService.EXTRA_ACCOUNT";

  /**
   * Extra holding the start id of the command.
   */
  static final String EXTRA_ID =
      "com.google.android.apps.instore.consumer.common.CommandService.EXTRA_ID";

  /**
   * Extra indicating how many milliseconds a intent will be delayed if the retry postpones its
   * processing.
   *
   * @see BackoffPolicy
   */
  static final String EXTRA_RETRY_DELAY =
      "com.google.android.apps.instore.consumer.common.CommandService.EXTRA_RETRY_DELAY";

  static final String EXTRA_FORWARDED_CLASS =
      "com.google.android.apps.instore.consumer.common.CommandService.EXTRA_FORWARDED_CLASS";

  /**
   * Class ids lie in (1000, 2000) and operation keys are below 1000. A coalesced retry uses
   * serviceId + key as its request code (for example 1003 + 2 = 1005). Other retries use counter
   * values starting at 2002.
   */
  private static final int MIN_SERVICE_CLASS_ID = 1000;
  private static final int MAX_SERVICE_CLASS_ID = 2000;
  private static final int SERVICE_COUNTER_BASE = 2001;
  private static final int SERVICE_CLASS_ID_OFFSET = 1000;

  private final String name;
  private final int serviceId;
  private volatile CommandHandler handler;
  private volatile Looper looper;
  /**
   * Each retry takes a new request code, so FLAG_UPDATE_CURRENT cannot overwrite another pending
   * retry's intent.
   */
  private static final AtomicInteger idCounter = new AtomicInteger(SERVICE_COUNTER_BASE);

  public CommandService(String name, int serviceId) {
    // Both bounds are exclusive, so 1000 and 2000 themselves are rejected.
    Preconditions.checkArgument(
        serviceId > MIN_SERVICE_CLASS_ID && serviceId < MAX_SERVICE_CLASS_ID);
    this.name = name;
    this.serviceId = serviceId;
  }

  /**
   * A factory class that generates instances of {@link Intent} that will be sent
   * to {@link CommandService$CommandServiceReceiver}.
   *
   * @param context The {@link Context}
   * @param operationKey A key to identify diffent types of tasks
   * processed in {@link CommandService#processOperation(int, String, Intent)}.
   * @param clazz {@link CommandService} class for which the op key is intended
   * @param accoutName The user account name whose data is wanted to be modified
   */
  public static <T extends CommandService> Intent createIntent(Context context, Class<T> clazz,
      int operationKey, String accoutName) {
    // The intent first targets the receiver. The subclass name travels as an extra so
    // forwardIntent() and the receiver can retarget it.
    return new Intent(context, CommandService$CommandServiceReceiver.class)
        .putExtra(EXTRA_FORWARDED_CLASS, clazz.getCanonicalName())
        .putExtra(EXTRA_OPERATION_KEY, operationKey)
        .putExtra(EXTRA_ACCOUNT_NAME, accoutName);
  }

  /**
   * This must be called to forward intent to the corresponding subclass of {@link CommandService}.
   *
   * @param context is used to start the receiver.
   * @param intent is an intent constructed with
   * {@link CommandService#createIntent(Context, Class, int, String)} aimed for the subclass to
   * receive.
   */
  public static void forwardIntent(Context context, Intent intent) {
    if (InstanceHolder.instance == null) {
      InstanceHolder.instance = new InstanceHolder();
    }
    String serviceClass = intent.getStringExtra(EXTRA_FORWARDED_CLASS);
    // The intent is retargeted from the receiver to the service subclass before it is started
    // wakefully.
    intent.setClassName(context, serviceClass);
    WakefulReceiver.startWakefulService(context, intent);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Each service gets one thread, so its operations run one at a time in arrival order.
    HandlerThread handlerThread = new HandlerThread(name);
    handlerThread.start();
    looper = handlerThread.getLooper();
    handler = new CommandHandler(this, looper);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // The start id travels with the intent through the message.
    intent.putExtra(EXTRA_ID, startId);
    String serviceClass = intent.getStringExtra(EXTRA_FORWARDED_CLASS);
    int operation = intent.getIntExtra(EXTRA_OPERATION_KEY, -1);
    InstoreLogger.logInfo("CommandService", "CommandService#onStartCommand" + ": received operation:"
        + operation + " for:" + serviceClass);
    if (intent != null) {
      Message message = handler.obtainMessage();
      int operationKey = intent.getIntExtra(EXTRA_OPERATION_KEY, -1);
      message.obj = intent;
      message.what = operationKey;
      // For coalescing subclasses, pending messages with the same key are cancelled first, so the
      // newest intent replaces them.
      if (shouldCoalesce(operationKey)) {
        handler.cancelPending(operationKey);
      }
      handler.enqueue(message);
    }
    // Start it back if it gets evicted from memory
    return START_REDELIVER_INTENT;
  }

  @Override
  public void onDestroy() {
    // Quitting the looper ends the thread; messages still queued are not processed.
    looper.quit();
  }

  public final void handleOperation(int operationKey, Intent intent) {
    // Keys of 1000 and above are rejected so that serviceId + key stays clear of the class id
    // range.
    Preconditions.checkArgument(operationKey < SERVICE_CLASS_ID_OFFSET);
    String accoutName = intent.getStringExtra(EXTRA_ACCOUNT_NAME);
    try {
      processOperation(operationKey, accoutName, intent);
    } catch (SupportException e) {
      BackoffPolicy backoffPolicy = getRetryPolicy();
      // A value of -1 means this is the first failure. Later failures multiply the previous delay:
      // with 1000 ms and x2, the delays are 1000, 2000, 4000 and so on. Once the delay passes the
      // maximum, the operation is dropped and no further retry is made.
      long previousDelay = intent.getLongExtra(EXTRA_RETRY_DELAY, -1L);
      long delay = backoffPolicy.initialDelayMillis;
      if (previousDelay > 0L) {
        delay = (long) (previousDelay * backoffPolicy.multiplier);
        // Give up once the delay grows past the maximum.
        if (delay > backoffPolicy.maxDelayMillis) {
          return;
        }
      }
      // The delay is stored on the intent so the next failure can grow it.
      intent.putExtra(EXTRA_RETRY_DELAY, delay);
      AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
      // The alarm fires at the receiver, which routes the intent back to the subclass through
      // EXTRA_FORWARDED_CLASS.
      intent.setClass(this, CommandService$CommandServiceReceiver.class);
      PendingIntent pIntent;
      if (shouldCoalesce(operationKey)) {
        handler.cancelPending(operationKey);
        // A fixed request code per key makes a new retry replace the pending alarm for that key.
        pIntent = PendingIntent.getBroadcast(this, serviceId + operationKey, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
      } else {
        pIntent = PendingIntent
            .getBroadcast(this, idCounter.incrementAndGet(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
      }
      // RTC_WAKEUP uses wall-clock time, so changing the device clock shifts when the retry fires.
      alarmManager.set(AlarmManager.RTC_WAKEUP, delay + System.currentTimeMillis(), pIntent);
    }
  }

  protected abstract void processOperation(int operationKey,
      String accoutName, Intent intent) throws SupportException;

  protected abstract boolean shouldCoalesce(int operationKey);

  /**
   * Returns the policy used to reschedule operations that failed with a
   * {@link SupportException}.
   */
  protected BackoffPolicy getRetryPolicy() {
    return BackoffPolicy.DEFAULT;
  }
}
