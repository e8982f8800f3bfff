/*
 * Reads and writes four fields in protobuf wire format: type and count as int32 varints,
 * intervalMillis as an int64 varint and details as a string, each written only when nonzero or
 * non-empty.
 */
package unnamed;

/** Statistics of the debug events of one type over an interval. */
public final class EventStats extends Identifiable {
  public int type = 0;
  public int count = 0;
  public long intervalMillis = 0L;
  public String details = "";

  @Override
  public EventStats mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          type = input.readInt32();
          break;
        case 16:
          count = input.readInt32();
          break;
        // Tag 24 is field 3 as a varint (3*8+0); tag 34 below is field 4, length-delimited
        // (4*8+2).
        case 24:
          intervalMillis = input.readInt64();
          break;
        case 34:
          details = input.readString();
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
    if (type != 0) output.writeInt32(1, type);
    if (count != 0) output.writeInt32(2, count);
    if (intervalMillis != 0) output.writeInt64(3, intervalMillis);
    // details is tested for null too, since the public field can be set to null;
    // computeSerializedSize repeats each test so its total equals the bytes written.
    if (details != null && !details.isEmpty()) output.writeString(4, details);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (type != 0) size += ProtoWriter.computeInt32Size(1, type);
    if (count != 0) size += ProtoWriter.computeInt32Size(2, count);
    if (intervalMillis != 0) size += ProtoWriter.computeInt64Size(3, intervalMillis);
    if (details != null && !details.isEmpty()) size += ProtoWriter.computeStringSize(4, details);
    return size;
  }
}
