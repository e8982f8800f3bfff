/*
 * Holds a merchant id and name, a store id, a name and a nested MerchantStore branch, and converts
 * them to and from protobuf wire format, leaving out empty strings and a null branch.
 */
package unnamed;

/** The merchant and store a charge notification is about. */
public final class MerchantStoreInfo extends Identifiable {
  public String merchantId = "";
  public String merchantName = "";
  public String storeId = "";
  public String name = "";
  public MerchantStore branch = null;

  @Override
  public MerchantStoreInfo mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      // Tags 10 to 34 are string fields 1 to 4, and tag 42 is field 5 (5*8+2), the nested branch;
      // all of them are length-delimited.
      switch (tag) {
        case 0:
          return this;
        case 10:
          merchantId = input.readString();
          break;
        case 18:
          merchantName = input.readString();
          break;
        case 26:
          storeId = input.readString();
          break;
        case 34:
          name = input.readString();
          break;
        case 42:
          branch = input.readMessage(branch, MerchantStore::new);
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
    if (merchantId != null && !merchantId.isEmpty()) output.writeString(1, merchantId);
    if (merchantName != null && !merchantName.isEmpty()) output.writeString(2, merchantName);
    if (storeId != null && !storeId.isEmpty()) output.writeString(3, storeId);
    if (name != null && !name.isEmpty()) output.writeString(4, name);
    // The branch is written last as field 5; its own id and name sit inside it, separate from
    // storeId and name here.
    if (branch != null) output.writeMessage(5, branch);
  }

  /**
   * Mirrors writeTo test for test, so the computed size equals the bytes written.
   */
  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (merchantId != null && !merchantId.isEmpty()) size += ProtoWriter.computeStringSize(1, merchantId);
    if (merchantName != null && !merchantName.isEmpty()) size += ProtoWriter.computeStringSize(2, merchantName);
    if (storeId != null && !storeId.isEmpty()) size += ProtoWriter.computeStringSize(3, storeId);
    if (name != null && !name.isEmpty()) size += ProtoWriter.computeStringSize(4, name);
    if (branch != null) size += ProtoWriter.computeMessageSize(5, branch);
    return size;
  }
}
