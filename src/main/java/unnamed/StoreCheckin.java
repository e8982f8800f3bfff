/*
 * Holds a checked-in store's StoreInfo and CheckinRequestData messages and its merchant id,
 * location id and name, and moves them through wire fields 1 to 5. mergeFrom reads until tag 0 or
 * an unskippable field; writeTo and computeSerializedSize omit null messages and null or empty
 * strings alike.
 */
package unnamed;

/** A store the consumer is checked in to. */
public final class StoreCheckin extends Identifiable {
  public ConsumerProtos.StoreInfo storeInfo = null;
  public CheckinRequestData checkinInfo = null;
  public String merchantId = "";
  public String locationId = "";
  public String storeName = "";

  @Override
  public StoreCheckin mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          // Message fields pass their current value and a constructor to readMessage and keep what
          // it returns.
          storeInfo = input.readMessage(storeInfo, ConsumerProtos.StoreInfo::new);
          break;
        case 18:
          checkinInfo = input.readMessage(checkinInfo, CheckinRequestData::new);
          break;
        // Tags 26, 34 and 42 are fields 3, 4 and 5, length-delimited (field * 8 + 2).
        case 26:
          merchantId = input.readString();
          break;
        case 34:
          locationId = input.readString();
          break;
        case 42:
          storeName = input.readString();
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
    if (storeInfo != null) output.writeMessage(1, storeInfo);
    if (checkinInfo != null) output.writeMessage(2, checkinInfo);
    if (merchantId != null && !merchantId.isEmpty()) output.writeString(3, merchantId);
    if (locationId != null && !locationId.isEmpty()) output.writeString(4, locationId);
    if (storeName != null && !storeName.isEmpty()) output.writeString(5, storeName);
  }

  @Override
  protected int computeSerializedSize() {
    // Each term matches a write in writeTo with the same condition, so the size equals the bytes
    // written.
    int size = 0;
    if (storeInfo != null) size += ProtoWriter.computeMessageSize(1, storeInfo);
    if (checkinInfo != null) size += ProtoWriter.computeMessageSize(2, checkinInfo);
    if (merchantId != null && !merchantId.isEmpty()) size += ProtoWriter.computeStringSize(3, merchantId);
    if (locationId != null && !locationId.isEmpty()) size += ProtoWriter.computeStringSize(4, locationId);
    if (storeName != null && !storeName.isEmpty()) size += ProtoWriter.computeStringSize(5, storeName);
    return size;
  }
}
