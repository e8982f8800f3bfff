/*
 * Sends screen views and events to an analytics tracker and, for screens that carry an id, a
 * matching event to EventLogger. Every static entry point goes through the singleton from
 * getInstance, which is built once and keeps the application context. The tracker is created
 * lazily on first use and cached in a static field. Creating it also installs an exception
 * reporter as the default uncaught-exception handler, unless that tracker already has one.
 * trackScreen resolves a class through the ScreenInfoMap table, while the event methods put
 * category, action, label and an optional value into a hit map.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.instore.consumer.R;

import java.util.Collections;
import java.util.Map;

public final class AnalyticsHelper {
    private static AnalyticsTracker tracker;
    private static AnalyticsHelper instance;
    /**
     * Read-only lookup from screen class to ScreenInfo; trackScreen does nothing for a class that
     * is not in it.
     */
    private static Map<Class<?>, ScreenInfo> screenNames = Collections.unmodifiableMap(new ScreenInfoMap(20));

    private final Context context;

    private final EventLogger eventLogger;

    public static AnalyticsHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is stored rather than the caller's, so the singleton does
            // not keep an activity alive; the event logger is still fetched with the caller's
            // context.
            instance = new AnalyticsHelper(context.getApplicationContext(), EventLogger.getInstance(context));
        }
        return instance;
    }

    private AnalyticsHelper(Context context, EventLogger eventLogger) {
        this.context = context;
        this.eventLogger = eventLogger;
    }

    private static AnalyticsTracker getTracker(Context context) {
        if (tracker == null) {
            Tracker googleAnalyticsTracker = Analytics.getInstance(context).newTracker(context.getString(R.string.ga_tracking_id));
            // Locking on the tracker and testing exceptionReporter for null installs the reporter
            // at most once per tracker; the previous default handler is passed to
            // ExceptionReporter before the reporter replaces it.
            synchronized (googleAnalyticsTracker) {
                if (googleAnalyticsTracker.exceptionReporter == null) {
                    Context appContext = googleAnalyticsTracker.config.appContext;
                    Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
                    googleAnalyticsTracker.exceptionReporter = new ExceptionReporter(googleAnalyticsTracker, uncaughtExceptionHandler, appContext);
                    Thread.setDefaultUncaughtExceptionHandler(googleAnalyticsTracker.exceptionReporter);
                    googleAnalyticsTracker.logInfo("Uncaught exceptions will be reported to Google Analytics");
                }
            }
            tracker = new AnalyticsTracker(googleAnalyticsTracker);
        }
        return tracker;
    }

    public static void trackScreen(Context context, Class<?> cls) {
        getInstance(context).trackScreen(cls);
    }

    public final void trackScreen(Class<?> cls) {
        if (cls == null) {
            return;
        }
        ScreenInfo screenInfo = (ScreenInfo) screenNames.get(cls);
        if (screenInfo == null) {
            return;
        }
        // Example: HomeFragment maps to "Home Screen" with id 0, so both branches run;
        // AboutPageActivity has no id, so only the screen view is sent.
        if (!TextUtils.isEmpty(screenInfo.name)) {
            AnalyticsTracker tracker2 = getTracker(this.context);
            tracker2.setScreenName(screenInfo.name);
            tracker2.send(new ScreenViewBuilder().build());
        }
        if (screenInfo.screenId != null) {
            EventLogger eventLogger = this.eventLogger;
            HelpRequestBuilder helpRequestBuilder = new HelpRequestBuilder(this.context);
            int screenId = screenInfo.screenId;
            // Event type 35 carries the screen id as the detail code; id 0 is logged too, because
            // only a null id skips this branch.
            helpRequestBuilder.logEvent.eventType = 35;
            helpRequestBuilder.logEvent.details = new EventDetails();
            helpRequestBuilder.logEvent.details.code = screenId;
            eventLogger.logEvent(helpRequestBuilder.build());
        }
    }

    public static void trackEvent(Context context, String category, String action, String label, Long value) {
        getInstance(context).sendEvent(category, action, label, value);
    }

    public static void trackUiAction(Context context, String label) {
        getInstance(context).sendEvent("ui_action", "button_press", label, null);
    }

    public static void trackOverflowAction(Context context, String label) {
        getInstance(context).sendEvent("ui_action", "overflow_press", label, null);
    }

    public static void trackTransactionAction(Context context, String action, String label) {
        getInstance(context).sendEvent("transaction_action", action, label, null);
    }

    private void sendEvent(String category, String action, String label, Long value) {
        HitBuilder hitBuilder = new HitBuilder();
        hitBuilder.set("&ec", category);
        hitBuilder.set("&ea", action);
        hitBuilder.set("&el", label);
        // The value is optional: a null leaves "&ev" unset rather than sending zero.
        if (value != null) {
            hitBuilder.set("&ev", Long.toString(value.longValue()));
        }
        getTracker(this.context).send(hitBuilder.build());
    }
}
