/*
 * Wraps one method name string for the wire format; an empty or null name is neither written nor
 * counted in the size, so it reads back as the empty default.
 */
package unnamed;

/** Name of an RPC method in a log event. */
public final class RpcMethod extends Identifiable {
  public String name = "";

  @Override
  public RpcMethod mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1 length-delimited (1 * 8 + 2).
        case 10:
          name = input.readString();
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
    if (name != null && !name.isEmpty()) output.writeString(1, name);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (name != null && !name.isEmpty()) size += ProtoWriter.computeStringSize(1, name);
    return size;
  }
}
