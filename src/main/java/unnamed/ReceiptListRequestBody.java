/*
 * Wraps one ConsumerIdentifier as message field 1; when it is null, both writeTo and
 * computeSerializedSize leave it out, so the serialized body is empty.
 */
package unnamed;

/** Asks for the consumer's receipts. */
public final class ReceiptListRequestBody extends Identifiable {
  public ConsumerIdentifier consumerIdentifier = null;

  @Override
  public ReceiptListRequestBody mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          consumerIdentifier = input.readMessage(consumerIdentifier, ConsumerIdentifier::new);
          break;
        // Other tags are skipped; if skipField returns false, the body is returned as read so far.
        default:
          if (!input.skipField(tag)) {
            return this;
          }
      }
    }
  }

  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriteException {
    if (consumerIdentifier != null) output.writeMessage(1, consumerIdentifier);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (consumerIdentifier != null) size += ProtoWriter.computeMessageSize(1, consumerIdentifier);
    return size;
  }
}
