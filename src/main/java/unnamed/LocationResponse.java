/*
 * Pairs a Location, which may be null, with an integer freshness code and reports whether the pair
 * should be treated as stale.
 */
package unnamed;

import android.location.Location;

public final class LocationResponse {
    public final int freshness;
    public final Location location;

    public LocationResponse(Location location, int freshness) {
        this.location = location;
        this.freshness = freshness;
    }

    /**
     * Not stale only when a location is present and freshness is 1 or 2; codes 0 and 3 from
     * LocationUtils, or a null location, count as stale.
     */
    public final boolean isStale() {
        if (this.location == null || (this.freshness != 2 && this.freshness != 1)) {
            return true;
        }
        return false;
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.location);
        int i = this.freshness;
        return new StringBuilder((String.valueOf(valueOf).length() + 58)).append("LocationResponse{location=").append(valueOf).append(", locationFreshness=").append(i).append("}").toString();
    }
}
