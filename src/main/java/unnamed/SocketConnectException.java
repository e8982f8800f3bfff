package unnamed;

/** A reflective call failed: the method is missing, not accessible, or threw. */
public final class SocketConnectException extends Exception {
  public SocketConnectException(Throwable cause) {
    super(cause);
  }
}
