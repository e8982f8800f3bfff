/*
 * Holds a caller-supplied, fixed timestamp and an initially empty, mutable LinkedList of entries.
 */
package unnamed;

import java.util.LinkedList;
import java.util.List;

public final class TimestampedList<E> {
    public final long timestamp;
    public final List<TimestampedEntry> items;

    public TimestampedList(long timestamp) {
        this.timestamp = timestamp;
        this.items = new LinkedList<TimestampedEntry>();
    }
}
