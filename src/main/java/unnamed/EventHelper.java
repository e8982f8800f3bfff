/*
 * Process-wide holder of the DebugEventStore, created lazily under a lock on the first getInstance
 * call, plus a helper that pulls ids out of beacons.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class EventHelper {
    private static EventHelper instance;
    public final DebugEventStore eventLogger;

    public static synchronized EventHelper getInstance(Context context) {
        if (instance == null) {
            instance = new EventHelper(context);
        }
        return instance;
    }

    private EventHelper(Context context) {
        this.eventLogger = DebugEventStore.getInstance(context);
    }

    /**
     * Keeps list order; an empty list gives an empty list, and a null beacon id is copied as null.
     */
    public static List<String> extractIds(List<BeaconInfo> beaconList) {
        List<String> idList = new ArrayList<>(beaconList.size());
        for (BeaconInfo beacon : beaconList) {
            idList.add(beacon.beaconId);
        }
        return idList;
    }
}
