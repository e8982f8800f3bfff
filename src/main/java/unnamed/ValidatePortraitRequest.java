/*
 * Holds one image as bytes field 1 in protocol buffer wire format; a null or empty array is
 * neither written nor counted, and decoding ends at tag 0 or an unskippable field.
 */
package unnamed;

/** A photo to check for a usable face. */
public final class ValidatePortraitRequest extends Identifiable {
  public byte[] image = ProtoWireFormat.EMPTY_BYTES;

  @Override
  public ValidatePortraitRequest mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1, length-delimited (1 << 3 | 2).
        case 10:
          image = input.readBytes();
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
    if (image != null && image.length > 0) output.writeBytes(1, image);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (image != null && image.length > 0) size += ProtoWriter.computeBytesSize(1, image);
    return size;
  }
}
