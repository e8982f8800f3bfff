/*
 * Receives the instrument chosen in the picker, or the fact that none was chosen.
 */
package unnamed;

public interface InstrumentPickerListener {
    void onInstrumentCleared();

    void onInstrumentSelected(SettingsState settingsState);
}
