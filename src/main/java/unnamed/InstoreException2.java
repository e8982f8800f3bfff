package unnamed;

/**
 * Carries either a message or a cause; the other is always null.
 */
public final class InstoreException2 extends Exception {
  public InstoreException2(Throwable cause) {
    this(null, cause);
  }

  public InstoreException2(String message) {
    this(message, null);
  }

  private InstoreException2(String str, Throwable th) {
    super(str, th);
  }
}
