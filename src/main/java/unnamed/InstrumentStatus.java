/*
 * Wraps one SettingsState message as field 1, written only when state is non-null.
 */
package unnamed;

/** The selected payment instrument, as the settings report it. */
public final class InstrumentStatus extends Identifiable {
  public SettingsState state = null;

  @Override
  public InstrumentStatus mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          // Tag 10 is field 1, length-delimited; readMessage is passed the current state and
          // SettingsState::new, and its result replaces state.
          state = input.readMessage(state, SettingsState::new);
          break;
        default:
          if (!input.skipField(tag)) {
            return this;
          }
      }
    }
  }

  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriteException {
    if (state != null) output.writeMessage(1, state);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (state != null) size += ProtoWriter.computeMessageSize(1, state);
    return size;
  }
}
