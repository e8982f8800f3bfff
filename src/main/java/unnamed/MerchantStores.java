/*
 * Pairs one MerchantInfo with a list of CheckinRequestData stores and converts them to and from
 * protobuf wire format; the merchant is field 1 and the stores are repeated field 2.
 */
package unnamed;

/** A merchant and its stores near the consumer. */
public final class MerchantStores extends Identifiable {
  public MerchantInfo merchant = null;
  /**
   * Starts as an empty array rather than null; writeTo and computeSerializedSize pass it on with
   * no null check.
   */
  public CheckinRequestData[] stores = new CheckinRequestData[0];

  @Override
  public MerchantStores mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          merchant = input.readMessage(merchant, MerchantInfo::new);
          break;
        case 18:
          stores = input.readMessages(tag, stores, CheckinRequestData::new, CheckinRequestData[]::new);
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
    if (merchant != null) output.writeMessage(1, merchant);
    output.writeMessages(2, stores);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (merchant != null) size += ProtoWriter.computeMessageSize(1, merchant);
    size += ProtoWriter.computeMessagesSize(2, stores);
    return size;
  }
}
