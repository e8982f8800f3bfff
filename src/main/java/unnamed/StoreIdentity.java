/*
 * Holds merchant and location ids as wire string fields 1 and 2, in the same layout StoreId uses;
 * a null or empty id is omitted on output.
 */
package unnamed;

/** Log-event record of a store. */
public final class StoreIdentity extends Identifiable {
  public String merchantId = "";
  public String locationId = "";

  @Override
  public StoreIdentity mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          merchantId = input.readString();
          break;
        case 18:
          locationId = input.readString();
          break;
        default:
          // A false result from skipField ends the read early, returning the fields read so far.
          if (!input.skipField(tag)) {
            return this;
          }
      }
    }
  }

  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriteException {
    if (merchantId != null && !merchantId.isEmpty()) output.writeString(1, merchantId);
    if (locationId != null && !locationId.isEmpty()) output.writeString(2, locationId);
  }

  @Override
  protected int computeSerializedSize() {
    // Counts only the fields writeTo writes, under the same checks.
    int size = 0;
    if (merchantId != null && !merchantId.isEmpty()) size += ProtoWriter.computeStringSize(1, merchantId);
    if (locationId != null && !locationId.isEmpty()) size += ProtoWriter.computeStringSize(2, locationId);
    return size;
  }
}
