/*
 * Carries one int32 source code under field 1 (tag 8, a varint). It is written only when non-zero,
 * so zero and absent look the same on the wire.
 */
package unnamed;

/** Log-event record of where a profile photo came from. */
public final class PhotoSelectionInfo extends Identifiable {
  public int source = 0;

  @Override
  public PhotoSelectionInfo mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          source = input.readInt32();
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
    if (source != 0) output.writeInt32(1, source);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    // Uses the same test as writeTo, so the reported size matches the bytes written.
    if (source != 0) size += ProtoWriter.computeInt32Size(1, source);
    return size;
  }
}
