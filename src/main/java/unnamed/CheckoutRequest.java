/*
 * Carries a metadata header and a repeated list of stores through the protobuf wire format.
 * mergeFrom reads fields 1 and 2 until the end tag, and writeTo and computeSerializedSize cover
 * the same two fields.
 */
package unnamed;

/** Check-out request for the stores the consumer leaves. */
public final class CheckoutRequest extends Identifiable {
  public RequestMetaData header = null;
  public StoreRef[] stores = new StoreRef[0];

  @Override
  public CheckoutRequest mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          header = input.readMessage(header, RequestMetaData::new);
          break;
        case 18:
          stores = input.readMessages(tag, stores, StoreRef::new, StoreRef[]::new);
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
    // A null header is left out; the stores array is written without a guard.
    if (header != null) output.writeMessage(1, header);
    output.writeMessages(2, stores);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (header != null) size += ProtoWriter.computeMessageSize(1, header);
    size += ProtoWriter.computeMessagesSize(2, stores);
    return size;
  }
}
