/*
 * Sends serialized LogEvents to the event log, but only when the configured API environment is
 * PRODUCTION; in any other environment the event is dropped silently. The instance method reads
 * the account name from the ConsumerManager it holds, the static one looks it up on each call, and
 * both end in logEventForAccount.
 */
package unnamed;

import android.content.Context;

public final class EventLogger {
    private static EventLogger instance;
    private final ConsumerManager accountStore;
    private final Context context;

    public static EventLogger getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context so the singleton does not hold on to an Activity.
            instance = new EventLogger(context.getApplicationContext(), ConsumerManager.getInstance(context));
        }

        return instance;
    }

    private EventLogger(Context context, ConsumerManager consumerManager) {
        this.context = context;
        this.accountStore = consumerManager;
    }

    public final void logEvent(LogEvent event) {
        String accountName = this.accountStore.getAccountName();
        logEventForAccount(this.context, accountName, event);
    }

    public static void logEventForContext(Context context, LogEvent logEvent) {
        String accountName = ConsumerManager.getInstance(context).getAccountName();
        logEventForAccount(context, accountName, logEvent);
    }

    @Deprecated
    public static void logEventForAccount(Context context, String accountName, LogEvent event) {
        boolean isProduction;
        if (Preconditions.getEnvironment(context) == ApiEnvironment.PRODUCTION) {
            isProduction = true;
        } else {
            isProduction = false;
        }

        // One request is built and sent per event, with the event's bytes under the
        // instore_consumer_event field.
        if (isProduction) {
            EventLogRequest request = new EventLogRequest(context, 33, accountName);
            byte[] eventBytes = Identifiable.toByteArray(event);
            request.addField("instore_consumer_event", eventBytes);
            request.send();
        }
    }
}
