package unnamed;

/**
 * Callback that receives a boolean value.
 */
public interface BooleanCallback {
  /**
   * Receives only the new value, not the previous one.
   */
  void onToggled(boolean enabled);
}
