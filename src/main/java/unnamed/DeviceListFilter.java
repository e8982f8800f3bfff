/*
 * Callback that edits a list of BeaconInfo objects in place.
 */
package unnamed;

import java.util.List;

public interface DeviceListFilter {
    void filter(List<BeaconInfo> list);
}
