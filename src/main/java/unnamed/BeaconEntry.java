/*
 * A key/value pair held as protobuf string fields 1 and 2, with a shared empty array and a deep
 * copy made by encoding and then decoding.
 */
package unnamed;

/** Key and value of a store detail, such as a terminal beacon. */
public final class BeaconEntry extends Identifiable {
  /**
   * A zero-length array can't be altered, so every caller of emptyArray can share this one.
   */
  private static final BeaconEntry[] EMPTY_ARRAY = {};

  public String key = "";
  public String value = "";

  public static BeaconEntry[] emptyArray() {
    return EMPTY_ARRAY;
  }

  @Override
  public BeaconEntry mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          key = input.readString();
          break;
        case 18:
          value = input.readString();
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
    if (key != null && !key.isEmpty()) output.writeString(1, key);
    if (value != null && !value.isEmpty()) output.writeString(2, value);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (key != null && !key.isEmpty()) size += ProtoWriter.computeStringSize(1, key);
    if (value != null && !value.isEmpty()) size += ProtoWriter.computeStringSize(2, value);
    return size;
  }

  /** Copy that shares no nested message or array with this one. */
  BeaconEntry deepCopy() {
    try {
      // Copies by writing this entry to bytes and parsing them into a new one. A null key or value
      // comes back as "", since writeTo leaves it out.
      return Identifiable.mergeFrom(new BeaconEntry(), Identifiable.toByteArray(this));
    } catch (ProtoParseException e) {
      // Bytes this class has just written are expected to parse, so a failure is treated as
      // impossible.
      throw new AssertionError(e);
    }
  }
}
