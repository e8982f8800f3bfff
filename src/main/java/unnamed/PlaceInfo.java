/*
 * Serializes a place id string, a 64-bit elapsed time, an int32 confidence and an optional
 * StoreKey as fields 1 to 4. Each field is left out on write when it holds its default (empty, 0
 * or null). computeSerializedSize applies the same tests, so it matches writeTo.
 */
package unnamed;

/** A place the device is at, with the store it belongs to. */
public final class PlaceInfo extends Identifiable {
  public String placeId = "";
  public long elapsedMillis = 0L;
  public int confidence = 0;
  public StoreKey store = null;

  @Override
  public PlaceInfo mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      // Tags decode as field times eight plus wire type: 10 and 34 are length-delimited (type 2)
      // for fields 1 and 4, and 16 and 24 are varints for fields 2 and 3.
      switch (tag) {
        case 0:
          return this;
        case 10:
          placeId = input.readString();
          break;
        case 16:
          elapsedMillis = input.readInt64();
          break;
        case 24:
          confidence = input.readInt32();
          break;
        case 34:
          store = input.readMessage(store, StoreKey::new);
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
    if (placeId != null && !placeId.isEmpty()) output.writeString(1, placeId);
    if (elapsedMillis != 0) output.writeInt64(2, elapsedMillis);
    if (confidence != 0) output.writeInt32(3, confidence);
    if (store != null) output.writeMessage(4, store);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (placeId != null && !placeId.isEmpty()) size += ProtoWriter.computeStringSize(1, placeId);
    if (elapsedMillis != 0) size += ProtoWriter.computeInt64Size(2, elapsedMillis);
    if (confidence != 0) size += ProtoWriter.computeInt32Size(3, confidence);
    if (store != null) size += ProtoWriter.computeMessageSize(4, store);
    return size;
  }
}
