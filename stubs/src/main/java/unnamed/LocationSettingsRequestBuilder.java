// Stand-in for the Play Services LocationSettingsRequest builder; the caller reads its fields to build the request.
package unnamed;

import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.List;

/** The requests gathered so far and whether BLE is needed. */
public final class LocationSettingsRequestBuilder {
  public final List<LocationRequest> requests = new ArrayList<>();
  public boolean needBle;
}
