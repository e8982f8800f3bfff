/*
 * Bundles three optional nested request messages and a token string and converts them to and from
 * the protobuf wire format. Nothing here makes the three requests exclusive: writeTo emits every
 * non-null one, so a caller that wants a single kind must leave the others null.
 */
package unnamed;

/** Body of an encrypted request to a store terminal. */
public final class ConsumerRequestBody extends Identifiable {
  /**
   * Each nested request is null until set or parsed; null fields are left off the wire and stay
   * null after parsing.
   */
  public CheckinRequest request = null;
  public ConfirmChargeRequest confirmChargeRequest = null;
  public ReceiptListRequestBody receiptList = null;
  /** One-time code that authenticates the consumer to the terminal. */
  public String token = "";

  @Override
  public ConsumerRequestBody mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          request = input.readMessage(request, CheckinRequest::new);
          break;
        case 18:
          confirmChargeRequest = input.readMessage(confirmChargeRequest, ConfirmChargeRequest::new);
          break;
        case 26:
          receiptList = input.readMessage(receiptList, ReceiptListRequestBody::new);
          break;
        case 34:
          token = input.readString();
          break;
        default:
          if (!input.skipField(tag)) {
            return this;
          }
      }
    }
  }

  /**
   * Fields go out in ascending field number, 1 to 4, and computeSerializedSize applies the same
   * four tests so the size matches.
   */
  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriteException {
    if (request != null) output.writeMessage(1, request);
    if (confirmChargeRequest != null) output.writeMessage(2, confirmChargeRequest);
    if (receiptList != null) output.writeMessage(3, receiptList);
    if (token != null && !token.isEmpty()) output.writeString(4, token);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (request != null) size += ProtoWriter.computeMessageSize(1, request);
    if (confirmChargeRequest != null) size += ProtoWriter.computeMessageSize(2, confirmChargeRequest);
    if (receiptList != null) size += ProtoWriter.computeMessageSize(3, receiptList);
    if (token != null && !token.isEmpty()) size += ProtoWriter.computeStringSize(4, token);
    return size;
  }
}
