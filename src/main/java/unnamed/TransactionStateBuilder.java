/*
 * Collects the fields for one TransactionState. The type is fixed at construction, and each build
 * call returns a new state from the current field values.
 */
package unnamed;

public final class TransactionStateBuilder {

    private final int type;
    Money amount;
    long time;
    int status;
    ConfirmChargeDetails charge;

    public TransactionStateBuilder(int type) {
        this.type = type;
    }

    public final TransactionState build() {
        return new TransactionState(amount, time, type, status, charge);
    }
}
