/*
 * Orders lists of stores by the distance of each list's first store, using the shared distance
 * comparator. Each list must be non-empty, because element 0 is read directly.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;

/**
 * Compare store list based on the first store's distance.
 */
public final class StoreListComparator implements Comparator {

    @SuppressWarnings("unchecked")
    @Override
    public final int compare(final Object obj1, final Object obj2) {
        final List<CheckinRequestData> list1 = (List<CheckinRequestData>) obj1;
        final List<CheckinRequestData> list2 = (List<CheckinRequestData>) obj2;
        return StoreUtils.DISTANCE_COMPARATOR.compare(
            list1.get(0), list2.get(0));
    }

}
