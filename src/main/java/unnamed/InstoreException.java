package unnamed;

/**
 * An exception thrown within the InStore client framework.
 */
public final class InstoreException extends Exception {

  /**
   * Creates an instance of this exception with the appropriate error message.
   */
  public InstoreException(String message) {
    // The message is what getMessage() returns.
    super(message);
  }

  /**
   * Creates an instance of this exception.
   */
  public InstoreException() {
    // getMessage() returns null for this form.
    super();
  }
}
