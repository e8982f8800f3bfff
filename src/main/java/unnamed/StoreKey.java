/*
 * Holds merchant, store, account and transaction id strings as wire fields 1 to 4 (tags 10, 18, 26
 * and 34). mergeFrom stops at tag 0 or at a field skipField cannot pass; writeTo and
 * computeSerializedSize skip null or empty strings, so those read back as empty.
 */
package unnamed;

/** Identifies a store of a merchant and, for a charge, the account and transaction. */
public final class StoreKey extends Identifiable {
  public String merchantId = "";
  public String storeId = "";
  public String accountName = "";
  public String transactionId = "";

  @Override
  public StoreKey mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          merchantId = input.readString();
          break;
        case 18:
          storeId = input.readString();
          break;
        case 26:
          accountName = input.readString();
          break;
        case 34:
          transactionId = input.readString();
          break;
        // Any other tag, including a known field number with an unexpected wire type, is handed to
        // skipField.
        default:
          if (!input.skipField(tag)) {
            return this;
          }
      }
    }
  }

  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriteException {
    if (merchantId != null && !merchantId.isEmpty()) output.writeString(1, merchantId);
    if (storeId != null && !storeId.isEmpty()) output.writeString(2, storeId);
    if (accountName != null && !accountName.isEmpty()) output.writeString(3, accountName);
    if (transactionId != null && !transactionId.isEmpty()) output.writeString(4, transactionId);
  }

  @Override
  protected int computeSerializedSize() {
    // The four checks repeat writeTo's, field for field, so the size equals the bytes writeTo
    // emits.
    int size = 0;
    if (merchantId != null && !merchantId.isEmpty()) size += ProtoWriter.computeStringSize(1, merchantId);
    if (storeId != null && !storeId.isEmpty()) size += ProtoWriter.computeStringSize(2, storeId);
    if (accountName != null && !accountName.isEmpty()) size += ProtoWriter.computeStringSize(3, accountName);
    if (transactionId != null && !transactionId.isEmpty()) size += ProtoWriter.computeStringSize(4, transactionId);
    return size;
  }
}
