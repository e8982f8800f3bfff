package unnamed;

/** Entry of a store record with a title. */
public final class Field17Entry extends Identifiable {
  private static final Field17Entry[] EMPTY_ARRAY = {};

  public String title = "";

  public static Field17Entry[] emptyArray() {
    return EMPTY_ARRAY;
  }

  @Override
  public Field17Entry mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          title = input.readString();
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
    if (title != null && !title.isEmpty()) output.writeString(1, title);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (title != null && !title.isEmpty()) size += ProtoWriter.computeStringSize(1, title);
    return size;
  }

  /** Copy that shares no nested message or array with this one. */
  Field17Entry deepCopy() {
    try {
      return Identifiable.mergeFrom(new Field17Entry(), Identifiable.toByteArray(this));
    } catch (ProtoParseException e) {
      throw new AssertionError(e);
    }
  }
}
