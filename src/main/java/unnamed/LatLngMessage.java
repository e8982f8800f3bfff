/*
 * Reads and writes a latitude and longitude as int32 varints, fields 1 and 2; e.g. 37.4219999
 * degrees is stored as 374219999.
 */
package unnamed;

/** A point in degrees times 10^7. */
public final class LatLngMessage extends Identifiable {
  public int latitude = 0;
  public int longitude = 0;

  @Override
  public LatLngMessage mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          latitude = input.readInt32();
          break;
        case 16:
          longitude = input.readInt32();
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
    // A coordinate of exactly 0, on the equator or the prime meridian, is not written and reads
    // back as the default 0.
    if (latitude != 0) output.writeInt32(1, latitude);
    if (longitude != 0) output.writeInt32(2, longitude);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (latitude != 0) size += ProtoWriter.computeInt32Size(1, latitude);
    if (longitude != 0) size += ProtoWriter.computeInt32Size(2, longitude);
    return size;
  }
}
