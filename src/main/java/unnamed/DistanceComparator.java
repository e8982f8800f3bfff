/*
 * Orders CheckinRequestData objects by distanceMiles, nearest first, returning 0 only for exactly
 * equal distances. Because the comparator is raw, each argument is cast, so any other type throws
 * ClassCastException.
 */
package unnamed;

import java.util.Comparator;

/**
 * Compare stores based on their distance.
 */
final class DistanceComparator implements Comparator {

    @Override
    public final int compare(final Object obj1, final Object obj2) {
        final CheckinRequestData lhs = (CheckinRequestData) obj1;
        final CheckinRequestData rhs = (CheckinRequestData) obj2;
        double distance1 = lhs.distanceMiles;
        double distance2 = rhs.distanceMiles;
        return distance1 == distance2 ? 0 : distance1 > distance2 ? 1 : -1;
    }

}
