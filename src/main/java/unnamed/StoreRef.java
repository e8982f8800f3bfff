/*
 * Holds a store id and place id as wire string fields 1 and 2; mergeFrom reads until tag 0, and
 * output omits null or empty values.
 */
package unnamed;

/** A store to check out of. */
public final class StoreRef extends Identifiable {
  public String storeId = "";
  public String placeId = "";

  @Override
  public StoreRef mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          storeId = input.readString();
          break;
        case 18:
          placeId = input.readString();
          break;
        // Tags other than 10 and 18 are skipped; a false result from skipField stops reading.
        default:
          if (!input.skipField(tag)) {
            return this;
          }
      }
    }
  }

  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriteException {
    if (storeId != null && !storeId.isEmpty()) output.writeString(1, storeId);
    if (placeId != null && !placeId.isEmpty()) output.writeString(2, placeId);
  }

  @Override
  protected int computeSerializedSize() {
    // Mirrors writeTo's checks so the computed size matches what is written.
    int size = 0;
    if (storeId != null && !storeId.isEmpty()) size += ProtoWriter.computeStringSize(1, storeId);
    if (placeId != null && !placeId.isEmpty()) size += ProtoWriter.computeStringSize(2, placeId);
    return size;
  }
}
