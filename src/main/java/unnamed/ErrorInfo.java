/*
 * Reads and writes a single int32, field 1, in protobuf wire format; zero is never written, so
 * zero and absent read back alike.
 */
package unnamed;

/** Error code of a log event. */
public final class ErrorInfo extends Identifiable {
  public int value;

  @Override
  public ErrorInfo mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 as a varint: 1*8+0.
        case 8:
          value = input.readInt32();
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
    if (value != 0) output.writeInt32(1, value);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (value != 0) size += ProtoWriter.computeInt32Size(1, value);
    return size;
  }
}
