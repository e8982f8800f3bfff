/*
 * Records two 32-bit counts, an elapsed time in milliseconds and a freshness value, and converts
 * them to and from protobuf wire format, omitting each one that is zero.
 */
package unnamed;

/** Log-event record of how long a location fix took and how fresh it was. */
public final class LocationRequestTiming extends Identifiable {
  public int elapsedMillis = 0;
  public int freshness = 0;

  @Override
  public LocationRequestTiming mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Both fields are varints: 8 is field 1 (1*8+0) and 16 is field 2 (2*8+0).
        case 8:
          elapsedMillis = input.readInt32();
          break;
        case 16:
          freshness = input.readInt32();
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
    if (elapsedMillis != 0) output.writeInt32(1, elapsedMillis);
    if (freshness != 0) output.writeInt32(2, freshness);
  }

  /**
   * Applies the same tests as writeTo, so the size matches the bytes emitted.
   */
  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (elapsedMillis != 0) size += ProtoWriter.computeInt32Size(1, elapsedMillis);
    if (freshness != 0) size += ProtoWriter.computeInt32Size(2, freshness);
    return size;
  }
}
