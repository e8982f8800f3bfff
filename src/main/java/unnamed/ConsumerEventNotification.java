/*
 * Carries a consumer event through the protobuf wire format: an integer type, a request id and
 * five optional detail messages, one per event kind. mergeFrom reads tags until the end tag, and
 * writeTo and computeSerializedSize cover fields 1 to 7 under the same tests. Nothing here ties
 * the type to which detail message is set.
 */
package unnamed;

/** Event pushed to the consumer: 1 charged, 2 refunded, 3 confirm, 4 declined, 7 canceled. */
public final class ConsumerEventNotification extends Identifiable {
  public int type = 0;
  public String requestId = "";
  public ChargedNotification charged = null;
  public RefundedNotification refunded = null;
  public ConfirmChargeDetails confirm = null;
  public DeclinedChargeDetails declined = null;
  public CanceledNotification canceled = null;

  @Override
  public ConsumerEventNotification mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 as a varint; the remaining tags, 18 to 58, are fields 2 to 7, each
        // length-delimited.
        case 8:
          type = input.readInt32();
          break;
        case 18:
          requestId = input.readString();
          break;
        case 26:
          charged = input.readMessage(charged, ChargedNotification::new);
          break;
        case 34:
          refunded = input.readMessage(refunded, RefundedNotification::new);
          break;
        case 42:
          confirm = input.readMessage(confirm, ConfirmChargeDetails::new);
          break;
        case 50:
          declined = input.readMessage(declined, DeclinedChargeDetails::new);
          break;
        case 58:
          canceled = input.readMessage(canceled, CanceledNotification::new);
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
    // A type of 0 and null or empty strings count as unset and are not written. Each detail
    // message is written only when non-null, in field order 3 to 7.
    if (type != 0) output.writeInt32(1, type);
    if (requestId != null && !requestId.isEmpty()) output.writeString(2, requestId);
    if (charged != null) output.writeMessage(3, charged);
    if (refunded != null) output.writeMessage(4, refunded);
    if (confirm != null) output.writeMessage(5, confirm);
    if (declined != null) output.writeMessage(6, declined);
    if (canceled != null) output.writeMessage(7, canceled);
  }

  @Override
  protected int computeSerializedSize() {
    // Must apply exactly the tests used in writeTo, or the size will not match the bytes written.
    int size = 0;
    if (type != 0) size += ProtoWriter.computeInt32Size(1, type);
    if (requestId != null && !requestId.isEmpty()) size += ProtoWriter.computeStringSize(2, requestId);
    if (charged != null) size += ProtoWriter.computeMessageSize(3, charged);
    if (refunded != null) size += ProtoWriter.computeMessageSize(4, refunded);
    if (confirm != null) size += ProtoWriter.computeMessageSize(5, confirm);
    if (declined != null) size += ProtoWriter.computeMessageSize(6, declined);
    if (canceled != null) size += ProtoWriter.computeMessageSize(7, canceled);
    return size;
  }
}
