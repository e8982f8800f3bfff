/*
 * A checked exception that wraps a cause; PaymentFpHandler catches it and replies with an error.
 */
package unnamed;

public final class FingerprintException extends Exception {

    public FingerprintException(final Throwable t) {
        super(t);
    }
}
