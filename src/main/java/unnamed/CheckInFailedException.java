package unnamed;

/**
 * This exception is thrown when a check-in fails. It holds the error code of the failure.
 */
public final class CheckInFailedException extends Exception {
    final String errorCode;

    /**
     * The status is kept as given so callers can branch on it, as they do for NETWORK_ERROR.
     */
    public CheckInFailedException(String str) {
        super(new StringBuilder(String.valueOf(str).length() + 22).append("CheckInFailedException:").append(str).toString());
        this.errorCode = str;
    }
}
