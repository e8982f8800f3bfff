package unnamed;

/** Point of sale of a store record: where it stands, for drive-thru precision. */
public final class PosConfig extends Identifiable {
  private static final PosConfig[] EMPTY_ARRAY = {};

  public PosLocation position = null;

  public static PosConfig[] emptyArray() {
    return EMPTY_ARRAY;
  }

  @Override
  public PosConfig mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          position = input.readMessage(position, PosLocation::new);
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
    if (position != null) output.writeMessage(1, position);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (position != null) size += ProtoWriter.computeMessageSize(1, position);
    return size;
  }

  /** Copy that shares no nested message or array with this one. */
  PosConfig deepCopy() {
    try {
      return Identifiable.mergeFrom(new PosConfig(), Identifiable.toByteArray(this));
    } catch (ProtoParseException e) {
      throw new AssertionError(e);
    }
  }
}
