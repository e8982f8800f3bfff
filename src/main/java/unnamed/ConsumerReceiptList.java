/*
 * Wraps a repeated receipt list as field 1, parsed by mergeFrom and written and sized through
 * ProtoWriter.
 */
package unnamed;

/** A list of receipts. */
public final class ConsumerReceiptList extends Identifiable {
  public Receipt[] receipts = new Receipt[0];

  @Override
  public ConsumerReceiptList mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Each tag 10 hands the current array to readMessages, whose returned array replaces
        // receipts.
        case 10:
          receipts = input.readMessages(tag, receipts, Receipt::new, Receipt[]::new);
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
    output.writeMessages(1, receipts);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    size += ProtoWriter.computeMessagesSize(1, receipts);
    return size;
  }
}
