/*
 * Callback a host implements to receive each confirm-charge result.
 */
package unnamed;

public interface ConfirmChargeListener {
    void onConfirmChargeResult(ConfirmChargeResult confirmChargeResult);
}
