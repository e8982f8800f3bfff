/*
 * Checked exception for support failures, with or without a wrapped cause.
 */
package unnamed;

public final class SupportException extends Exception {
    public SupportException() {
    }

    public SupportException(Throwable cause) {
        super(cause);
    }
}
