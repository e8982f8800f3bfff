package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Immutable data class for handling results fetching stores in.
 */
public final class StoreDirectoryResult {
    public final boolean failed;
    /**
     * The radius returned by the server.
     */
    public final double radius;
    public final Map<String, List<CheckinRequestData>> storesByKey;

    StoreDirectoryResult(boolean failed, double radius, Map<String, List<CheckinRequestData>> storesByKey) {
        this.failed = failed;
        this.radius = radius;
        // A null map becomes an empty map, so readers never see null. A non-null map is wrapped
        // read-only, so it is not copied.
        this.storesByKey = storesByKey == null ? Collections.emptyMap() : Collections.unmodifiableMap(storesByKey);
    }
}
