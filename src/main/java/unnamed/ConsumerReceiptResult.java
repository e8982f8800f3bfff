package unnamed;

/** The result of {@link ConsumerReceiptHelper#fetchConsumerReceipt} methods. */
public final class ConsumerReceiptResult {
    /** The status code. */
    public int status;

    /** The loaded Receipts. */
    public Receipt[] receipts;

    /** Constructs a {@code ConsumerReceiptResult}. */
    public ConsumerReceiptResult(int status, Receipt[] receipts) {
        // Receipts may be null when no fetch stored any.
        this.status = status;
        this.receipts = receipts;
    }
}
