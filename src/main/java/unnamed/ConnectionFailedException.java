package unnamed;

/** The places API client could not connect in time. */
public final class ConnectionFailedException extends Exception {
  public ConnectionFailedException() {
    super("Places API connection failed");
  }
}
