package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.instore.consumer.service.EventService;

import java.util.Arrays;

/**
 * Schedules updates of the offline consumer credentials.
 */
public final class CredentialsUpdateScheduler {
  public final Context context;
  public final AlarmManager alarmManager;
  private final EventHelper eventLogger;
  private final ConsumerManager settings;
  private final AppEnvironment appInfo;

  public CredentialsUpdateScheduler(Context context) {
    this(context, (AlarmManager) context.getSystemService("alarm"), EventHelper.getInstance(context),
        ConsumerManager.getInstance(context), AppEnvironment.getInstance());
  }

  private CredentialsUpdateScheduler(Context context, AlarmManager alarmManager, EventHelper eventLogger,
      ConsumerManager settings, AppEnvironment appInfo) {
    this.context = context;
    this.alarmManager = alarmManager;
    this.eventLogger = eventLogger;
    this.settings = settings;
    this.appInfo = appInfo;
  }

  public final void schedule(String accountName) {
    // The default delay is the settings freshness duration flag.
    schedule(accountName, ConsumerPlacesFlags.settingsFreshDurationMillis.get().longValue());
  }

  /**
   * Fires at lastUpdateMillis + delay in wall-clock time (an RTC alarm). For example, a last
   * update of 1000 and a delay of 500 give 1500. A stale last update gives a past time, and
   * AlarmManager delivers a past alarm right away.
   */
  public final void schedule(String accountName, long delay) {
    long lastUpdateMillis = settings.lastUpdateMillis;
    long millis = lastUpdateMillis + delay;
    Intent operationIntent = EventService.createOperationIntent(context, 6, accountName);
    // FLAG_UPDATE_CURRENT with request code 0: repeated calls update one PendingIntent, and set
    // replaces the alarm scheduled earlier with it.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, operationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    alarmManager.set(AlarmManager.RTC, millis, pendingIntent);
    eventLogger.eventLogger.insertEvent(new DebugEvent("credentials-update-scheduled", Arrays.asList(
        Long.toString(lastUpdateMillis),
        Long.toString(System.currentTimeMillis()),
        Long.toString(millis))));
  }
}
