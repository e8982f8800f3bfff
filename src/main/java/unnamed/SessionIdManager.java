/*
 * Hands out the current session id. A new random UUID session is created when none exists, when
 * the signed-in account name has changed, or when the session has timed out, and each creation
 * records a new_session_created debug event. All state changes go through synchronized methods on
 * the one instance.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.UUID;

public final class SessionIdManager {
    private final ConsumerManager accountStore;
    private final AppEnvironment analytics;
    private String lastAccountName;
    private long lastActivityTime;
    private String sessionId;
    private long sessionStartTime;
    private final EventHelper eventHelper;

    private static SessionIdManager instance;

    private SessionIdManager(ConsumerManager accountStore, AppEnvironment appEnvironment, EventHelper eventHelper) {
        this.sessionId = null;
        this.sessionStartTime = 0L;
        this.lastActivityTime = 0L;
        this.accountStore = accountStore;
        this.analytics = appEnvironment;
        this.eventHelper = eventHelper;
    }

    public static synchronized SessionIdManager getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            instance = new SessionIdManager(ConsumerManager.getInstance(appContext), AppEnvironment.getInstance(), EventHelper.getInstance(appContext));
        }

        return instance;
    }

    /**
     * Callers must pass a SystemClock.elapsedRealtime value, since getSessionId compares it
     * against that clock.
     */
    public final synchronized void setLastActivityTime(long lastActivityTime) {
        this.lastActivityTime = lastActivityTime;
    }

    public final synchronized String getSessionId() {
        boolean needsNewSession;
        if (this.sessionId == null) {
            needsNewSession = true;
        } else if (!TextUtils.equals(this.accountStore.getAccountName(), this.lastAccountName)) {
            needsNewSession = true;
        } else {
            long now = SystemClock.elapsedRealtime();
            boolean timedOut;
            // Both timestamps must be older than the timeout: with a 30-minute timeout, a session
            // started 40 minutes ago but active 10 minutes ago continues.
            if (now - this.sessionStartTime > ConsumerPlacesFlags.sessionTimeoutMillis.get() && now - this.lastActivityTime > ConsumerPlacesFlags.sessionTimeoutMillis.get()) {
                timedOut = true;
            } else {
                timedOut = false;
            }
            needsNewSession = timedOut;
        }

        if (needsNewSession) {
            this.sessionId = UUID.randomUUID().toString();
            this.lastAccountName = this.accountStore.getAccountName();
            // lastActivityTime is left as it was; the new start time alone keeps a fresh session
            // alive until the timeout.
            this.sessionStartTime = SystemClock.elapsedRealtime();
            EventHelper helper = this.eventHelper;
            String eventName = "new_session_created";
            DebugEvent event = new DebugEvent(eventName, this.sessionId);
            helper.eventLogger.insertEvent(event);
        }
        return this.sessionId;
    }
}
