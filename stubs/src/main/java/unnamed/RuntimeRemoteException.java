// Stand-in for Google Play services' RuntimeRemoteException: a RemoteException rethrown unchecked.
package unnamed;

import android.os.RemoteException;

public class RuntimeRemoteException extends RuntimeException {
  public RuntimeRemoteException(RemoteException cause) {
    super(cause);
  }
}
