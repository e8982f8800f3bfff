/*
 * Reads and writes a message with one string, field 1, in protobuf wire format, leaving it out
 * when it is null or empty.
 */
package unnamed;

/** Session id of a log event. */
public final class DisplayName extends Identifiable {
  public String value = "";

  @Override
  public DisplayName mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          value = input.readString();
          break;
        // Other tags are skipped and not kept, so writeTo emits only field 1; a false from
        // skipField ends parsing with value as read so far.
        default:
          if (!input.skipField(tag)) {
            return this;
          }
      }
    }
  }

  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriteException {
    if (value != null && !value.isEmpty()) output.writeString(1, value);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (value != null && !value.isEmpty()) size += ProtoWriter.computeStringSize(1, value);
    return size;
  }
}
