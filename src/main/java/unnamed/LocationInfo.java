/*
 * Carries a device location as a nested coordinate message, an accuracy in meters and an age in
 * milliseconds. Like the other messages here, it reads until tag 0, writes only non-default fields
 * and sizes exactly what it writes.
 */
package unnamed;

/** The device location sent with a check-in. */
public final class LocationInfo extends Identifiable {
  public LatLngMessage latLng = null;
  public int accuracyMeters = 0;
  public long ageMillis = 0L;

  @Override
  public LocationInfo mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1, length-delimited (1*8+2), and holds the nested coordinate message.
        case 10:
          latLng = input.readMessage(latLng, LatLngMessage::new);
          break;
        case 16:
          accuracyMeters = input.readInt32();
          break;
        case 24:
          ageMillis = input.readInt64();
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
    if (latLng != null) output.writeMessage(1, latLng);
    if (accuracyMeters != 0) output.writeInt32(2, accuracyMeters);
    if (ageMillis != 0) output.writeInt64(3, ageMillis);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (latLng != null) size += ProtoWriter.computeMessageSize(1, latLng);
    if (accuracyMeters != 0) size += ProtoWriter.computeInt32Size(2, accuracyMeters);
    if (ageMillis != 0) size += ProtoWriter.computeInt64Size(3, ageMillis);
    return size;
  }
}
