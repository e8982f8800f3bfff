package unnamed;

/** Sub-message of a store record; it has no fields. */
public final class Field13Message extends Identifiable {

  @Override
  public Field13Message mergeFrom(ProtoReader input) {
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
  Field13Message deepCopy() {
    try {
      return Identifiable.mergeFrom(new Field13Message(), Identifiable.toByteArray(this));
    } catch (ProtoParseException e) {
      throw new AssertionError(e);
    }
  }
}
