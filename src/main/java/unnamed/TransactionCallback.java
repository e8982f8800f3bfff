package unnamed;

public interface TransactionCallback {
    /**
     * Notify listener transaction has been confirmed.
     */
    void onConfirm(TransactionState transactionState);

    /**
     * Notify listener transaction has been rejected.
     */
    void onReject(TransactionState transactionState);

    /**
     * Back to original state.
     */
    void onReset();
}
