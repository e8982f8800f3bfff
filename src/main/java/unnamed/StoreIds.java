/*
 * Holds three store id strings as wire fields 1 to 3 (tags 10, 18 and 26), reading them until tag
 * 0 and writing only the non-empty ones.
 */
package unnamed;

/** Ids of a store. */
public final class StoreIds extends Identifiable {
  public String id = "";
  public String placeId = "";
  public String storeId = "";

  @Override
  public StoreIds mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // A repeated tag overwrites the earlier value; strings do not accumulate.
        case 10:
          id = input.readString();
          break;
        case 18:
          placeId = input.readString();
          break;
        case 26:
          storeId = input.readString();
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
    if (id != null && !id.isEmpty()) output.writeString(1, id);
    if (placeId != null && !placeId.isEmpty()) output.writeString(2, placeId);
    if (storeId != null && !storeId.isEmpty()) output.writeString(3, storeId);
  }

  @Override
  protected int computeSerializedSize() {
    // Each string adds its size only when writeTo would write it, so the total matches the output.
    int size = 0;
    if (id != null && !id.isEmpty()) size += ProtoWriter.computeStringSize(1, id);
    if (placeId != null && !placeId.isEmpty()) size += ProtoWriter.computeStringSize(2, placeId);
    if (storeId != null && !storeId.isEmpty()) size += ProtoWriter.computeStringSize(3, storeId);
    return size;
  }
}
