// Stand-in for the Play Services Maps camera update: a move to a point and zoom, or to bounds with padding.
package unnamed;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** Where the map camera goes: {@link #target} at {@link #zoom}, or {@link #bounds} inset by {@link #padding} px. */
public final class CameraUpdate {
  public final LatLng target;
  public final float zoom;
  public final LatLngBounds bounds;
  public final int padding;

  public CameraUpdate(LatLng target, float zoom) {
    this.target = target;
    this.zoom = zoom;
    this.bounds = null;
    this.padding = 0;
  }

  public CameraUpdate(LatLngBounds bounds, int padding) {
    this.target = null;
    this.zoom = 0;
    this.bounds = bounds;
    this.padding = padding;
  }
}
