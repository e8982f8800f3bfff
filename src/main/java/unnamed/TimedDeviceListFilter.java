/*
 * Keeps a time-stamped memory of BeaconInfo items across calls. Each filter call merges the given
 * list into that memory, evicts expired entries, and rewrites the caller's list with what remains.
 * Because of this, items seen in earlier calls reappear until they expire, even when the latest
 * input lacks them.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TimedDeviceListFilter implements DeviceListFilter {
    private TimestampedList<BeaconInfo> entries;

    public TimedDeviceListFilter(ExpiringCacheHolder expiringCacheHolder, long ttlMillis) {
        this.entries = new TimestampedList<>(ttlMillis);
    }

    /**
     * Stamps each item in the timed list, then evicts stale entries. The passed list is then
     * replaced with the remaining entries.
     */
    @Override
    public final void filter(List<BeaconInfo> list) {
        TimestampedList<BeaconInfo> timestampedList = this.entries;
        // Matching uses equals, so a repeat inside one input list finds the entry just added for
        // its first copy and refreshes it.
        nextItem:
        for (Object next : list) {
            // Refresh an existing entry instead of adding a duplicate
            for (TimestampedEntry timestampedEntry : timestampedList.items) {
                if (timestampedEntry.payload.equals(next)) {
                    timestampedEntry.timestampMillis = SystemClock.elapsedRealtime();
                    continue nextItem;
                }
            }
            timestampedList.items.add(new TimestampedEntry(timestampedList, next));
        }
        // Expired entries are collected first and removed afterwards, so the entry list is not
        // modified while it is being iterated.
        List arrayList = new ArrayList(timestampedList.items.size());
        for (TimestampedEntry timestampedEntry2 : timestampedList.items) {
            boolean expired;
            // An entry expires when its stamp plus its owning list's timestamp value is at or
            // before the current elapsed-realtime.
            if (timestampedEntry2.timestampMillis + timestampedEntry2.owner.timestamp <= SystemClock.elapsedRealtime()) {
                expired = true;
            } else {
                expired = false;
            }
            if (expired) {
                arrayList.add(timestampedEntry2);
            }
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            timestampedList.items.remove((TimestampedEntry) it.next());
        }
        // The caller's list is cleared and refilled in entry order, so it must be modifiable.
        list.clear();
        for (TimestampedEntry remaining : timestampedList.items) {
            list.add((BeaconInfo) remaining.payload);
        }
    }
}
