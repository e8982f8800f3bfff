/*
 * Holds one integer result and converts it to and from the protobuf wire format. The result is
 * written only when it is non-zero, and computeSerializedSize applies the same test.
 */
package unnamed;

/** Log-event record of a check-in result. */
public final class CheckinDetails extends Identifiable {
  public int result = 0;

  @Override
  public CheckinDetails mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 with wire type 0 (varint), since a tag is the field number shifted left
        // by 3 plus the wire type.
        case 8:
          result = input.readInt32();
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
    if (result != 0) output.writeInt32(1, result);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (result != 0) size += ProtoWriter.computeInt32Size(1, result);
    return size;
  }
}
