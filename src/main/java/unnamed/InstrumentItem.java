/*
 * One row of the instrument chooser, holding a card, a message resource id or a loading flag.
 */
package unnamed;

final class InstrumentItem {
    final boolean isAction;
    final int messageResId;
    final SettingsState instrument;

    InstrumentItem(SettingsState instrument, int messageResId, boolean isAction) {
        this.instrument = instrument;
        this.messageResId = messageResId;
        this.isAction = isAction;
    }
}
