/*
 * Immutable record of one debug event: type, optional description, thread id, wall-clock time and
 * elapsed-realtime timestamp. The public constructors fill thread id and both times from the
 * current thread and clocks, while the package-private one lets DebugEventStore rebuild stored
 * rows. equals compares all five fields, and hashCode hashes toString, which leaves out
 * elapsedTime, so equal events still hash alike.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * A single debug event data object which may be saved to an {@link DebugEventStore}.
 */
public final class DebugEvent {
    static {
        new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
    }

    public final String type;

    public final String description;

    public final String threadId;

    /**
     * Filled from System.currentTimeMillis by the public constructors.
     */
    public final long timeMicro;

    /**
     * Taken from SystemClock.elapsedRealtime, which counts from boot; DebugEventStore orders and
     * prunes events by this value.
     */
    public final long elapsedTime;

    public DebugEvent(final String type, final String desc) {
        this(type, desc, String.valueOf(android.os.Process.myTid()), System.currentTimeMillis(), SystemClock.elapsedRealtime());
    }

    public DebugEvent(final String type, final List<String> args) {
        // Joins the arguments with commas, so ["a", "b"] becomes the description "a,b".
        this(type, TextUtils.join(",", args));
    }

    public DebugEvent(final String type) {
        // The cast selects the String overload, giving an event with a null description.
        this(type, (String) null);
    }

    DebugEvent(final String type, final String desc, final String threadId,
               final long timeMicro, final long elapsedTime) {
        // type and threadId are required, while description may be null.
        this.type = Preconditions.checkNotNull(type);
        description = desc;
        this.threadId = Preconditions.checkNotNull(threadId);
        this.timeMicro = timeMicro;
        this.elapsedTime = elapsedTime;
    }

    /**
     * Compares all fields.
     */
    @Override
    public final boolean equals(final Object obj) {
        if (!ParcelReader.sameClass(this, obj)) {
            return false;
        }
        final DebugEvent other = (DebugEvent) obj;
        return ParcelReader.equal(type, other.type) &&
                ParcelReader.equal(description, other.description) &&
                ParcelReader.equal(threadId, other.threadId) &&
                ParcelReader.equal(Long.valueOf(timeMicro), Long.valueOf(other.timeMicro)) &&
                ParcelReader.equal(Long.valueOf(elapsedTime), Long.valueOf(other.elapsedTime));
    }

    @Override
    public final int hashCode() {
        return toString().hashCode();
    }

    @Override
    public final String toString() {
        String message = String.valueOf(timeMicro);
        String valueOf = String.valueOf(threadId);
        String valueOf2 = String.valueOf(type);
        // Builds "time thread type", for example "123 45 wifi_scan_received".
        message = new StringBuilder(((String.valueOf(message).length() + 22) + String.valueOf(valueOf).length()) + String.valueOf(valueOf2).length()).append(message).append(" ").append(valueOf).append(" ").append(valueOf2).toString();
        // The description, when non-empty, is appended after one more space.
        if (!TextUtils.isEmpty(description)) {
            valueOf = String.valueOf(message);
            valueOf2 = String.valueOf(description);
            message = new StringBuilder(((String.valueOf(valueOf).length() + 1) + String.valueOf(valueOf2).length()) + String.valueOf(valueOf2).length()).append(valueOf).append(" ").append(valueOf2).toString();
        }
        return message;
    }
}
