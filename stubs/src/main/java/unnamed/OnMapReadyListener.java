// Stand-in for the Play Services Maps ready callback.
package unnamed;

/** Told when the map of a map fragment can be used. */
public interface OnMapReadyListener {
  void onMapReady(GoogleMap map);
}
