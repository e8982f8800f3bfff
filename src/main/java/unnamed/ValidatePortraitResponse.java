/*
 * Holds one int32 status as field 1 in protocol buffer wire format; a zero status is neither
 * written nor counted, so it decodes back as the default 0.
 */
package unnamed;

/** Result of a portrait check. */
public final class ValidatePortraitResponse extends Identifiable {
  public int status = 0;

  @Override
  public ValidatePortraitResponse mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 as a varint (1 << 3 | 0).
        case 8:
          status = input.readInt32();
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
    if (status != 0) output.writeInt32(1, status);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (status != 0) size += ProtoWriter.computeInt32Size(1, status);
    return size;
  }
}
