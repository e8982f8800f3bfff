/*
 * Holds a consumer's account settings as fourteen protobuf fields: strings, booleans, an int32
 * status code and two nested messages. writeTo emits only non-default values and
 * computeSerializedSize mirrors its tests. As a result, false, zero, empty and null read back
 * after parsing as the field's initial value. copy round-trips through bytes for an independent
 * instance, and getStatus wraps the nested instrument state.
 */
package unnamed;

/** The consumer's settings, kept by the server and cached per account. */
public final class ConsumerSettings extends Identifiable {
  public String consumerId = "";
  public String consumerEmail = "";
  public String displayName = "";
  public String initials = "";
  public boolean optedIn = false;
  public boolean enabled = false;
  public int statusCode = 0;
  /**
   * profile is a nested ConsumerPortrait with its own photo and URL, separate from the portrait
   * string in field 11; the two are written and parsed independently.
   */
  public ConsumerPortrait profile = null;
  public boolean profileComplete = false;
  public boolean emailOptIn = false;
  public String portrait = "";
  public SettingsState instrument = null;
  public String instrumentId = "";
  public boolean useInstrumentPicker = false;

  /** A copy that shares nothing with this one, for editing. */
  public ConsumerSettings copy() {
    // Serializes and reparses, so the copy shares no nested message or byte array with this one
    // and editing it leaves this instance alone; any tag mergeFrom skips is not carried over.
    // AssertionError marks a parse failure on bytes this class just produced.
    try {
      return Identifiable.mergeFrom(new ConsumerSettings(), Identifiable.toByteArray(this));
    } catch (ProtoParseException e) {
      throw new AssertionError(e);
    }
  }

  /** The selected instrument as a status record. */
  public InstrumentStatus getStatus() {
    // The new status holds the same SettingsState object, not a copy, so changes made through
    // either reach both; a null instrument gives a status with null state.
    InstrumentStatus status = new InstrumentStatus();
    status.state = instrument;
    return status;
  }

  @Override
  public ConsumerSettings mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          consumerId = input.readString();
          break;
        case 18:
          consumerEmail = input.readString();
          break;
        case 26:
          displayName = input.readString();
          break;
        case 34:
          initials = input.readString();
          break;
        // Tag 40 is field 5 as a varint (5 << 3 | 0); the booleans and the status code all use
        // wire type 0, unlike the string and message fields with type 2.
        case 40:
          optedIn = input.readBool();
          break;
        case 48:
          enabled = input.readBool();
          break;
        case 56:
          statusCode = input.readInt32();
          break;
        // Tag 66 is field 8, length-delimited (8 << 3 | 2); readMessage gets the current profile
        // and a factory, and its result becomes the field.
        case 66:
          profile = input.readMessage(profile, ConsumerPortrait::new);
          break;
        case 72:
          profileComplete = input.readBool();
          break;
        case 80:
          emailOptIn = input.readBool();
          break;
        case 90:
          portrait = input.readString();
          break;
        case 98:
          instrument = input.readMessage(instrument, SettingsState::new);
          break;
        case 106:
          instrumentId = input.readString();
          break;
        // Tag 112 is field 14 as a varint (14 << 3 | 0 = 112).
        case 112:
          useInstrumentPicker = input.readBool();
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
    if (consumerId != null && !consumerId.isEmpty()) output.writeString(1, consumerId);
    if (consumerEmail != null && !consumerEmail.isEmpty()) output.writeString(2, consumerEmail);
    if (displayName != null && !displayName.isEmpty()) output.writeString(3, displayName);
    if (initials != null && !initials.isEmpty()) output.writeString(4, initials);
    // A boolean is written only when true, so false never appears on the wire and parses back as
    // the initial false.
    if (optedIn) output.writeBool(5, optedIn);
    if (enabled) output.writeBool(6, enabled);
    if (statusCode != 0) output.writeInt32(7, statusCode);
    if (profile != null) output.writeMessage(8, profile);
    if (profileComplete) output.writeBool(9, profileComplete);
    if (emailOptIn) output.writeBool(10, emailOptIn);
    if (portrait != null && !portrait.isEmpty()) output.writeString(11, portrait);
    if (instrument != null) output.writeMessage(12, instrument);
    if (instrumentId != null && !instrumentId.isEmpty()) output.writeString(13, instrumentId);
    if (useInstrumentPicker) output.writeBool(14, useInstrumentPicker);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (consumerId != null && !consumerId.isEmpty()) size += ProtoWriter.computeStringSize(1, consumerId);
    if (consumerEmail != null && !consumerEmail.isEmpty()) size += ProtoWriter.computeStringSize(2, consumerEmail);
    if (displayName != null && !displayName.isEmpty()) size += ProtoWriter.computeStringSize(3, displayName);
    if (initials != null && !initials.isEmpty()) size += ProtoWriter.computeStringSize(4, initials);
    if (optedIn) size += ProtoWriter.computeBoolSize(5, optedIn);
    if (enabled) size += ProtoWriter.computeBoolSize(6, enabled);
    if (statusCode != 0) size += ProtoWriter.computeInt32Size(7, statusCode);
    if (profile != null) size += ProtoWriter.computeMessageSize(8, profile);
    if (profileComplete) size += ProtoWriter.computeBoolSize(9, profileComplete);
    if (emailOptIn) size += ProtoWriter.computeBoolSize(10, emailOptIn);
    if (portrait != null && !portrait.isEmpty()) size += ProtoWriter.computeStringSize(11, portrait);
    if (instrument != null) size += ProtoWriter.computeMessageSize(12, instrument);
    if (instrumentId != null && !instrumentId.isEmpty()) size += ProtoWriter.computeStringSize(13, instrumentId);
    if (useInstrumentPicker) size += ProtoWriter.computeBoolSize(14, useInstrumentPicker);
    return size;
  }
}
