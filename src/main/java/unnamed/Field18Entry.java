package unnamed;

/** Entry of a store record; it has no fields. */
public final class Field18Entry extends Identifiable {
  private static final Field18Entry[] EMPTY_ARRAY = {};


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
        default:
          if (!input.skipField(tag)) {
            return this;
          }
      }
    }
  }

  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriteException {
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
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
