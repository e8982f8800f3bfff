// Stand-in for the Play Services Maps fragment's lifecycle delegate helper: holds the map once it exists and the callbacks waiting for it.
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** {@link #delegate} is null until the fragment's view exists; callbacks wait in {@link #pendingCallbacks}. */
public final class MapLifecycleHelper {
  /** Hands out the created map. */
  public static final class Delegate {
    public final GoogleMap map;

    Delegate(GoogleMap map) {
      this.map = map;
    }

    public void getMapAsync(OnMapReadyListener callback) {
      callback.onMapReady(map);
    }
  }

  public Delegate delegate;
  public final List<OnMapReadyListener> pendingCallbacks = new ArrayList<>();

  /** Makes the map available and tells every waiting callback. */
  final void onMapCreated(GoogleMap map) {
    delegate = new Delegate(map);
    for (OnMapReadyListener callback : pendingCallbacks) {
      delegate.getMapAsync(callback);
    }
    pendingCallbacks.clear();
  }

  /** Forgets the map with its view. */
  final void onMapDestroyed() {
    delegate = null;
  }
}
