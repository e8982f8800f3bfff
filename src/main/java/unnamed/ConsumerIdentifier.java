/*
 * Carries a single consumer id string through the protobuf wire format as field 1, read from tag
 * 10.
 */
package unnamed;

/** Identifies the consumer in an offline request. */
public final class ConsumerIdentifier extends Identifiable {
  public String consumerId = "";

  @Override
  public ConsumerIdentifier mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          consumerId = input.readString();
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
    // Null and empty ids are both left out, and in that case the computed size below is 0.
    if (consumerId != null && !consumerId.isEmpty()) output.writeString(1, consumerId);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (consumerId != null && !consumerId.isEmpty()) size += ProtoWriter.computeStringSize(1, consumerId);
    return size;
  }
}
