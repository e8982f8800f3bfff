/*
 * Base builder that fills a LogEvent through its public field, runs a subclass prepare hook,
 * checks the event, and stamps client info taken from the package. Each builder may call build
 * only once. An event with no non-empty displayName value is rejected unless its type is in a
 * fixed allowed set, and type 0 is always rejected.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

public abstract class LogEventBuilder {
    private boolean built = false;
    public Context context;
    public LogEvent logEvent = new LogEvent();

    public LogEventBuilder(Context context) {
        this.context = context;
    }

    /**
     * Hook for subclasses to fill logEvent; it runs inside build after the single-use flag is set.
     */
    protected void prepare() {
    }

    public final LogEvent build() {
        boolean missingSession;
        boolean sessionRequired = false;
        // The flag is set before prepare runs, so a second call fails even if the first threw
        // during prepare or validation.
        if (this.built) {
            throw new IllegalStateException("Trying to call build multiple times on the same event builder");
        }
        this.built = true;
        prepare();
        if (this.logEvent.displayName == null || TextUtils.isEmpty(this.logEvent.displayName.value)) {
            missingSession = true;
        } else {
            missingSession = false;
        }
        // The session check runs first, so an event with type 0 and no session fails with the
        // session message, not the event-type one.
        if (missingSession) {
            // These event types may be logged without a session
            switch (this.logEvent.eventType) {
                case 2:
                case 13:
                case 14:
                case 15:
                case 16:
                case 29:
                case 53:
                    break;
                default:
                    sessionRequired = true;
                    break;
            }
            if (sessionRequired) {
                throw new IllegalStateException("need to set session for log event");
            }
        }
        if (this.logEvent.eventType == 0) {
            throw new IllegalStateException("need to set event type");
        }
        LogEvent logEvent = this.logEvent;
        Context context = this.context;
        // Client info is built fresh on each build. The version fields are copied only when
        // package info is found, and versionName only when it is non-empty.
        LogClientInfo clientInfo = new LogClientInfo();
        clientInfo.platform = 2;
        clientInfo.packageName = context.getPackageName();
        AppEnvironment.getInstance();
        PackageInfo packageInfo = AppEnvironment.getPackageInfo(context);
        if (packageInfo != null) {
            clientInfo.versionCode = packageInfo.versionCode;
            if (!TextUtils.isEmpty(packageInfo.versionName)) {
                clientInfo.versionName = packageInfo.versionName;
            }
        }
        logEvent.clientInfo = clientInfo;
        // Returns the builder's own LogEvent instance, not a copy.
        return this.logEvent;
    }
}
