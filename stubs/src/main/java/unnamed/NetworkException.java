// Stand-in for Google Play services' "Play services not available" error from an account listing.
package unnamed;

public class NetworkException extends Exception {
  public final int errorCode;

  public NetworkException(int errorCode) {
    super("Google Play services not available: " + errorCode);
    this.errorCode = errorCode;
  }
}
