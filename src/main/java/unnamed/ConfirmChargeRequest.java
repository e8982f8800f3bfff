/*
 * Carries a charge decision through the protobuf wire format: two integer fields, the charge data
 * string, request metadata and a store. Integers are written only when non-zero, strings only when
 * non-empty and messages only when non-null, and computeSerializedSize applies the same tests.
 */
package unnamed;

/** Approves (1) or rejects (2) a pending charge. */
public final class ConfirmChargeRequest extends Identifiable {
  public int requestType = 0;
  public String chargeData = "";
  public RequestMetaData clientInfo = null;
  public int checkinType = 0;
  public MerchantStore store = null;

  @Override
  public ConfirmChargeRequest mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 as a varint (1 << 3 | 0); tag 32 below is field 4 encoded the same way.
        case 8:
          requestType = input.readInt32();
          break;
        case 18:
          chargeData = input.readString();
          break;
        case 26:
          clientInfo = input.readMessage(clientInfo, RequestMetaData::new);
          break;
        case 32:
          checkinType = input.readInt32();
          break;
        case 42:
          store = input.readMessage(store, MerchantStore::new);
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
    // A requestType of 0 is not written, so a reader cannot tell 0 from an unset value.
    if (requestType != 0) output.writeInt32(1, requestType);
    if (chargeData != null && !chargeData.isEmpty()) output.writeString(2, chargeData);
    if (clientInfo != null) output.writeMessage(3, clientInfo);
    if (checkinType != 0) output.writeInt32(4, checkinType);
    if (store != null) output.writeMessage(5, store);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (requestType != 0) size += ProtoWriter.computeInt32Size(1, requestType);
    if (chargeData != null && !chargeData.isEmpty()) size += ProtoWriter.computeStringSize(2, chargeData);
    if (clientInfo != null) size += ProtoWriter.computeMessageSize(3, clientInfo);
    if (checkinType != 0) size += ProtoWriter.computeInt32Size(4, checkinType);
    if (store != null) size += ProtoWriter.computeMessageSize(5, store);
    return size;
  }
}
