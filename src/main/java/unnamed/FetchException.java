/*
 * Checked exception that carries an integer reason code chosen by the thrower.
 */
package unnamed;

public final class FetchException extends Exception {
    final int reason;

    public FetchException(int i) {
        this.reason = i;
    }
}
