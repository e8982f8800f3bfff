/*
 * Holds a store's display name, a color integer and an image URL as wire fields 1 to 3, skipping
 * empty strings and a zero color on output.
 */
package unnamed;

/** How a store is shown. */
public final class StoreDisplay extends Identifiable {
  public String name = "";
  public int color = 0;
  public String imageUrl = "";

  @Override
  public StoreDisplay mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          name = input.readString();
          break;
        // Tag 16 is field 2 as a varint; the strings use tags 10 and 26, length-delimited.
        case 16:
          color = input.readInt32();
          break;
        case 26:
          imageUrl = input.readString();
          break;
        // An unknown tag is skipped; if skipField reports it cannot, reading stops and returns
        // what was read so far.
        default:
          if (!input.skipField(tag)) {
            return this;
          }
      }
    }
  }

  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriteException {
    if (name != null && !name.isEmpty()) output.writeString(1, name);
    if (color != 0) output.writeInt32(2, color);
    if (imageUrl != null && !imageUrl.isEmpty()) output.writeString(3, imageUrl);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (name != null && !name.isEmpty()) size += ProtoWriter.computeStringSize(1, name);
    if (color != 0) size += ProtoWriter.computeInt32Size(2, color);
    if (imageUrl != null && !imageUrl.isEmpty()) size += ProtoWriter.computeStringSize(3, imageUrl);
    return size;
  }
}
