/*
 * Callback a host implements to learn which payment instrument was picked.
 */
package unnamed;

public interface InstrumentSelectionListener {
    void onInstrumentSelected(SettingsState settingsState);
}
