/*
 * Wraps a repeated list of promotions as field 1 and converts it to and from the protobuf wire
 * format; writeTo and computeSerializedSize both hand the whole array to ProtoWriter, so their
 * results stay in step.
 */
package unnamed;

/** Reply to a promotions request. */
public final class ConsumerPromotionsResponse extends Identifiable {
  public ConsumerPromotion[] promotions = new ConsumerPromotion[0];

  @Override
  public ConsumerPromotionsResponse mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          promotions = input.readMessages(tag, promotions, ConsumerPromotion::new, ConsumerPromotion[]::new);
          break;
        // Any other tag is skipped; a false result from skipField ends parsing with what has been
        // read so far.
        default:
          if (!input.skipField(tag)) {
            return this;
          }
      }
    }
  }

  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriteException {
    output.writeMessages(1, promotions);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    size += ProtoWriter.computeMessagesSize(1, promotions);
    return size;
  }
}
