/*
 * Checks that AnalyticsHelper's screen and action hits appear in the log lines tagged Tracker. It
 * also checks that a consumer event is added to EventLogRequest.sent only after the
 * server-environment setting is put to PRODUCTION. The event is then parsed to check its type, its
 * detail code and the key it was logged under.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.apps.instore.consumer.AppTestCase;
import com.google.android.apps.instore.consumer.LocalBackend;
import com.google.android.apps.instore.consumer.ui.settings.SettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Job 64: screens and actions reach analytics; consumer events reach the event log in production. */
public class EventLoggingTest extends AppTestCase {

  /**
   * Joins every Tracker log message with newlines, so one contains check finds a parameter in any
   * hit; the result also serves as a failure message.
   */
  private String hits() {
    StringBuilder hits = new StringBuilder();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
      hits.append(item.msg).append('\n');
    }
    return hits.toString();
  }

  @Test
  public void screenAndActionAreTrackedAndLoggedInProduction() throws Exception {
    LocalBackend.addAccount(context, "shopper@example.com", true);
    ConsumerManager.getInstance(context).setAccount("shopper@example.com", false, true);
    // Outside production no event reaches the event log.
    EventLogRequest.sent.clear();
    AnalyticsHelper.trackScreen(context, SettingsActivity.class);
    assertTrue(EventLogRequest.sent.isEmpty());
    assertTrue(hits(), hits().contains("&cd=Settings"));

    // From here the environment reads PRODUCTION, so the next tracking calls may log events.
    ContentResolverConfig.put(context.getContentResolver(), "instore.consumer.server_environment",
        "PRODUCTION");
    AnalyticsHelper.trackScreen(context, SettingsActivity.class);
    AnalyticsHelper.trackUiAction(context, "help_and_feedback");
    // Two tracking calls follow, but exactly one logged event is expected.
    assertEquals(1, EventLogRequest.sent.size());
    assertEquals("33/shopper@example.com/instore_consumer_event", EventLogRequest.sent.get(0).first);
    // The event's bytes are parsed back into a LogEvent to check its type and detail code.
    LogEvent event = Identifiable.mergeFrom(new LogEvent(), EventLogRequest.sent.get(0).second);
    assertEquals(35, event.eventType);
    assertEquals(2, event.details.code);
    assertTrue(hits().contains("&el=help_and_feedback"));
    assertTrue(hits().contains("&ea=button_press"));
  }
}
