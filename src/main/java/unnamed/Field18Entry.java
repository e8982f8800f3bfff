package unnamed;

/** Point of sale of a store record: where it stands, for drive-thru precision. */
public final class Field18Entry extends Identifiable {
  private static final Field18Entry[] EMPTY_ARRAY = {};

  public PosLocation position = null;

  public static Field18Entry[] emptyArray() {
    return EMPTY_ARRAY;
  }

  @Override
  public Field18Entry mergeFrom(ProtoReader input) {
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
  Field18Entry deepCopy() {
    try {
      return Identifiable.mergeFrom(new Field18Entry(), Identifiable.toByteArray(this));
    } catch (ProtoParseException e) {
      throw new AssertionError(e);
    }
  }
}
