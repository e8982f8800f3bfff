package unnamed;

/**
 * Carries either a message or a cause; the other is always null.
 */
public final class DeserializationException extends Exception {
  public DeserializationException(Throwable cause) {
    this(null, cause);
  }

  public DeserializationException(String message) {
    this(message, null);
  }

  private DeserializationException(String str, Throwable th) {
    super(str, th);
  }
}
