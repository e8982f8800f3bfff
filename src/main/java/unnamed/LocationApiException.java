package unnamed;

import com.google.android.gms.common.ConnectionResult;

/** The location API client could not connect; status holds the reason. */
public final class LocationApiException extends Exception {
  public final ConnectionResult status;

  public LocationApiException(ConnectionResult status) {
    super("Location API connection failed: " + status);
    this.status = status;
  }
}
