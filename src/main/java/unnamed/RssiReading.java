/*
 * Holds a signal strength and a millisecond timestamp as wire-format fields 1 and 2; mergeFrom
 * reads until tag 0, and writeTo skips zero values.
 */
package unnamed;

/** Log-event record of one beacon signal strength reading. */
public final class RssiReading extends Identifiable {
  public int rssi = 0;
  public long timestampMillis = 0L;

  @Override
  public RssiReading mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          rssi = input.readInt32();
          break;
        // Tag 16 is field 2 as a varint, read as a 64-bit value.
        case 16:
          timestampMillis = input.readInt64();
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
    if (rssi != 0) output.writeInt32(1, rssi);
    if (timestampMillis != 0) output.writeInt64(2, timestampMillis);
  }

  @Override
  protected int computeSerializedSize() {
    // Mirrors writeTo's zero checks, so the size matches exactly the bytes writeTo emits.
    int size = 0;
    if (rssi != 0) size += ProtoWriter.computeInt32Size(1, rssi);
    if (timestampMillis != 0) size += ProtoWriter.computeInt64Size(2, timestampMillis);
    return size;
  }
}
