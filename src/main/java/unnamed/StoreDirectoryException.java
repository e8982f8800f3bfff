package unnamed;

/**
 * Exception for handling store directory errors.
 */
final class StoreDirectoryException extends Exception {
    /**
     * Thrown by refreshStores; refresh wraps it in SupportException.
     */
    StoreDirectoryException(String str) {
        super(str);
    }
}
