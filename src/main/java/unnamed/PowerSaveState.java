package unnamed;

/** Whether the device is in battery saver mode; PowerSaveModeChecker reads it from PowerManager. */
public interface PowerSaveState {
  boolean isPowerSaveMode();
}
