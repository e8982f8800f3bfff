/*
 * Result of DebugEventStore.queryStats: the elapsed time of the previous dump marker (0 if none
 * was found) and the events since then grouped by type, oldest first.
 */
package unnamed;

import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public final class DebugEventSnapshot {
    public long lastDumpElapsed;
    public Map<String, Deque<DebugEvent>> eventsByType = new HashMap<>();
}
