/*
 * Carries a pending charge through the protobuf wire format: three strings, the amount, two store
 * descriptions, a store key and a notification id. mergeFrom fills fields 1 to 8 from their tags.
 * writeTo writes each field that is non-null and, for strings, non-empty, and
 * computeSerializedSize adds up the same fields under the same tests.
 */
package unnamed;

/** A charge waiting for the consumer's confirmation, from a push or a terminal. */
public final class ConfirmChargeDetails extends Identifiable {
  public String requestId = "";
  public String consumerId = "";
  public String chargeData = "";
  public Money amount = null;
  public MerchantStoreInfo store = null;
  public ConsumerProtos.StoreInfo merchantStoreDetails = null;
  public StoreKey storeKey = null;
  public String notificationId = "";

  @Override
  public ConfirmChargeDetails mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tags 10 to 66 are fields 1 to 8, each length-delimited (field × 8 + 2); for example,
        // notificationId as field 8 is tag 66.
        case 10:
          requestId = input.readString();
          break;
        case 18:
          consumerId = input.readString();
          break;
        case 26:
          chargeData = input.readString();
          break;
        // readMessage is given the current amount and the Money constructor, and its result
        // replaces the field.
        case 34:
          amount = input.readMessage(amount, Money::new);
          break;
        case 42:
          store = input.readMessage(store, MerchantStoreInfo::new);
          break;
        case 50:
          merchantStoreDetails = input.readMessage(merchantStoreDetails, ConsumerProtos.StoreInfo::new);
          break;
        case 58:
          storeKey = input.readMessage(storeKey, StoreKey::new);
          break;
        case 66:
          notificationId = input.readString();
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
    // Each field number written here must match its tag in mergeFrom, or a written message will
    // not read back into the same field.
    if (requestId != null && !requestId.isEmpty()) output.writeString(1, requestId);
    if (consumerId != null && !consumerId.isEmpty()) output.writeString(2, consumerId);
    if (chargeData != null && !chargeData.isEmpty()) output.writeString(3, chargeData);
    if (amount != null) output.writeMessage(4, amount);
    if (store != null) output.writeMessage(5, store);
    if (merchantStoreDetails != null) output.writeMessage(6, merchantStoreDetails);
    if (storeKey != null) output.writeMessage(7, storeKey);
    if (notificationId != null && !notificationId.isEmpty()) output.writeString(8, notificationId);
  }

  @Override
  protected int computeSerializedSize() {
    // Mirrors writeTo; a condition that differs between the two makes the computed size disagree
    // with the bytes written.
    int size = 0;
    if (requestId != null && !requestId.isEmpty()) size += ProtoWriter.computeStringSize(1, requestId);
    if (consumerId != null && !consumerId.isEmpty()) size += ProtoWriter.computeStringSize(2, consumerId);
    if (chargeData != null && !chargeData.isEmpty()) size += ProtoWriter.computeStringSize(3, chargeData);
    if (amount != null) size += ProtoWriter.computeMessageSize(4, amount);
    if (store != null) size += ProtoWriter.computeMessageSize(5, store);
    if (merchantStoreDetails != null) size += ProtoWriter.computeMessageSize(6, merchantStoreDetails);
    if (storeKey != null) size += ProtoWriter.computeMessageSize(7, storeKey);
    if (notificationId != null && !notificationId.isEmpty()) size += ProtoWriter.computeStringSize(8, notificationId);
    return size;
  }
}
