/*
 * Holds a decline type, a message and two optional nested messages, and converts them to and from
 * the protobuf wire format with the same tag loop and skip rules as the other messages.
 */
package unnamed;

/** Push payload of a declined charge (type 1, 2 or 3). */
public final class DeclinedChargeDetails extends Identifiable {
  /**
   * A type of 0 is never written, so a parsed 0 means field 1 was absent or zero.
   */
  public int type = 0;
  public String message = "";
  public ConfirmChargeDetails confirm = null;
  public MerchantStoreInfo merchantStoreInfo = null;

  @Override
  public DeclinedChargeDetails mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 as a varint (1 << 3 | 0); the other three fields are length-delimited,
        // with tags 18, 26 and 34.
        case 8:
          type = input.readInt32();
          break;
        case 18:
          message = input.readString();
          break;
        case 26:
          confirm = input.readMessage(confirm, ConfirmChargeDetails::new);
          break;
        case 34:
          merchantStoreInfo = input.readMessage(merchantStoreInfo, MerchantStoreInfo::new);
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
    if (type != 0) output.writeInt32(1, type);
    if (message != null && !message.isEmpty()) output.writeString(2, message);
    if (confirm != null) output.writeMessage(3, confirm);
    if (merchantStoreInfo != null) output.writeMessage(4, merchantStoreInfo);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (type != 0) size += ProtoWriter.computeInt32Size(1, type);
    if (message != null && !message.isEmpty()) size += ProtoWriter.computeStringSize(2, message);
    if (confirm != null) size += ProtoWriter.computeMessageSize(3, confirm);
    if (merchantStoreInfo != null) size += ProtoWriter.computeMessageSize(4, merchantStoreInfo);
    return size;
  }
}
