/*
 * Orders BeaconInfo objects by their integer distance in descending order; the constructor
 * argument is ignored.
 */
package unnamed;

import java.util.Comparator;

/**
 * Comparator to sort by distance, largest first.
 */
public final class ByDistanceComparator implements Comparator {
    public ByDistanceComparator(StoreDirectoryManager storeDirectoryManager) {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return ((BeaconInfo) obj2).distance - ((BeaconInfo) obj).distance;
    }
}
