// Stand-in for Google Play services' GoogleApiClient.OnConnectionFailedListener.
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public interface OnConnectionFailedListener {
  void onConnectionFailed(ConnectionResult result);
}
