/*
 * Callbacks for the two buttons of ConfirmationFragment, one per button.
 */
package unnamed;

public interface ConfirmationListener {
  void onPositive();
  void onNegative();
}
