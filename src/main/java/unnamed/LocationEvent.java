/*
 * Holds one location fix (latitude, longitude, accuracy, speed, bearing and time) and converts it
 * to and from protobuf wire format. mergeFrom reads tagged fields into the public fields until the
 * input ends. writeTo emits only the fields that differ from their defaults. computeSerializedSize
 * adds up the bytes of those same fields.
 */
package unnamed;

/** Log-event record of one location fix. */
public final class LocationEvent extends Identifiable {
  public double latitude = 0.0;
  public double longitude = 0.0;
  public float accuracy = 0.0f;
  public float speed = 0.0f;
  public float bearing = 0.0f;
  public long time = 0L;

  @Override
  public LocationEvent mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      // Each case is field number times 8 plus wire type: 9 is field 1 as 64-bit (1*8+1), 29 is
      // field 3 as 32-bit (3*8+5), and 48 is field 6 as a varint (6*8+0).
      switch (tag) {
        case 0:
          return this;
        case 9:
          latitude = input.readDouble();
          break;
        case 17:
          longitude = input.readDouble();
          break;
        case 29:
          accuracy = input.readFloat();
          break;
        case 37:
          speed = input.readFloat();
          break;
        case 45:
          bearing = input.readFloat();
          break;
        case 48:
          time = input.readInt64();
          break;
        default:
          // Tags not listed here are skipped; when skipField returns false, reading stops and the
          // fields merged so far are kept.
          if (!input.skipField(tag)) {
            return this;
          }
      }
    }
  }

  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriteException {
    // Comparing bit patterns skips only positive zero: -0.0 and NaN have nonzero bits, so they are
    // written.
    if (Double.doubleToLongBits(latitude) != 0L) output.writeDouble(1, latitude);
    if (Double.doubleToLongBits(longitude) != 0L) output.writeDouble(2, longitude);
    if (Float.floatToIntBits(accuracy) != 0) output.writeFloat(3, accuracy);
    if (Float.floatToIntBits(speed) != 0) output.writeFloat(4, speed);
    if (Float.floatToIntBits(bearing) != 0) output.writeFloat(5, bearing);
    if (time != 0) output.writeInt64(6, time);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (Double.doubleToLongBits(latitude) != 0L) size += ProtoWriter.computeDoubleSize(1, latitude);
    if (Double.doubleToLongBits(longitude) != 0L) size += ProtoWriter.computeDoubleSize(2, longitude);
    if (Float.floatToIntBits(accuracy) != 0) size += ProtoWriter.computeFloatSize(3, accuracy);
    if (Float.floatToIntBits(speed) != 0) size += ProtoWriter.computeFloatSize(4, speed);
    if (Float.floatToIntBits(bearing) != 0) size += ProtoWriter.computeFloatSize(5, bearing);
    if (time != 0) size += ProtoWriter.computeInt64Size(6, time);
    return size;
  }
}
