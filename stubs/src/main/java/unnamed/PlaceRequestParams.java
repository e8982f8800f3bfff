// Stand-in for the Play Services Places update request builder; the caller fills its fields and builds the PlaceRequest itself.
package unnamed;

import com.google.android.gms.location.places.PlaceFilter;

/** Fields of a place update request under construction. */
public final class PlaceRequestParams {
  public PlaceFilter filter;
  public long intervalMillis;
  public int priority = 102;
  public long expirationTime = Long.MAX_VALUE;
}
