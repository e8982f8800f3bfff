package unnamed;

/** Phone of a store record: its number, which the check-in notification looks up in the contacts. */
public final class PhoneNumber extends Identifiable {
  public String number = "";

  @Override
  public PhoneNumber mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          number = input.readString();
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
    if (number != null && !number.isEmpty()) output.writeString(1, number);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (number != null && !number.isEmpty()) size += ProtoWriter.computeStringSize(1, number);
    return size;
  }

  /** Copy that shares no nested message or array with this one. */
  PhoneNumber deepCopy() {
    try {
      return Identifiable.mergeFrom(new PhoneNumber(), Identifiable.toByteArray(this));
    } catch (ProtoParseException e) {
      throw new AssertionError(e);
    }
  }
}
