/*
 * Holds a photo as raw bytes plus a URL string, and converts both to and from the protobuf wire
 * format. writeTo emits only non-empty fields, and computeSerializedSize applies the same tests so
 * the size it reports matches the bytes written.
 */
package unnamed;

/** The consumer's photo upload and the URL the server keeps it under. */
public final class ConsumerPortrait extends Identifiable {
  public byte[] photo = ProtoWireFormat.EMPTY_BYTES;
  public String portrait = "";

  @Override
  public ConsumerPortrait mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // A tag of 0 ends the loop and returns the message as filled so far; field number 0 is not
        // valid on the wire, so no real field collides with it.
        case 0:
          return this;
        case 10:
          photo = input.readBytes();
          break;
        case 18:
          portrait = input.readString();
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
    if (photo != null && photo.length > 0) output.writeBytes(1, photo);
    if (portrait != null && !portrait.isEmpty()) output.writeString(2, portrait);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (photo != null && photo.length > 0) size += ProtoWriter.computeBytesSize(1, photo);
    if (portrait != null && !portrait.isEmpty()) size += ProtoWriter.computeStringSize(2, portrait);
    return size;
  }
}
