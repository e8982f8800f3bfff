// Stand-in for Google Play services' auth error from an account listing (the accounts service refused).
package unnamed;

public class AuthException extends Exception {
  public AuthException(String message, Throwable cause) {
    super(message, cause);
  }
}
