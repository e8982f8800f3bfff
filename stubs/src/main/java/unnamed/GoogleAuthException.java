// Stand-in for Google Play services' GoogleAuthException: a token could not be had.
package unnamed;

public class GoogleAuthException extends Exception {
  public GoogleAuthException(String message) {
    super(message);
  }

  public GoogleAuthException(String message, Throwable cause) {
    super(message, cause);
  }
}
