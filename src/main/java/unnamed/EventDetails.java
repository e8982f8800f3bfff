/*
 * Reads and writes two int32 fields as varints, code (field 1, tag 8) and status (field 2, tag
 * 16), each written only when nonzero.
 */
package unnamed;

/** Log-event details: a screen or status code. */
public final class EventDetails extends Identifiable {
  public int code = 0;
  public int status = 0;

  @Override
  public EventDetails mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          code = input.readInt32();
          break;
        case 16:
          status = input.readInt32();
          break;
        // Unknown tags are skipped and dropped rather than kept, so a read followed by a write
        // loses them.
        default:
          if (!input.skipField(tag)) {
            return this;
          }
      }
    }
  }

  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriteException {
    if (code != 0) output.writeInt32(1, code);
    if (status != 0) output.writeInt32(2, status);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (code != 0) size += ProtoWriter.computeInt32Size(1, code);
    if (status != 0) size += ProtoWriter.computeInt32Size(2, status);
    return size;
  }
}
