// Stand-in for the Play Services Maps fragment: shows the plain map view of GoogleMap and hands the map to its ready callbacks.
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A map fragment; {@link #lifecycleHelper} holds the map once the view exists. Options come in argument "MapOptions". */
public final class SupportMapFragment extends BaseFragment {
  public final MapLifecycleHelper lifecycleHelper = new MapLifecycleHelper();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    GoogleMap map = new GoogleMap(inflater.getContext());
    lifecycleHelper.onMapCreated(map);
    return map.view;
  }

  @Override
  public void onDestroyView() {
    lifecycleHelper.onMapDestroyed();
    super.onDestroyView();
  }
}
