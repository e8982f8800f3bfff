/*
 * Holds an index, a name, a level, an RSSI and a beacon id as protobuf fields 1 to 5, with the
 * name and id as strings and the rest as varints. mergeFrom fills them from a ProtoReader. writeTo
 * and computeSerializedSize both skip zero numbers and empty or null strings.
 */
package unnamed;

/** Log-event record of one beacon or Wi-Fi sighting. */
public final class BeaconDetails extends Identifiable {
  public int index = 0;
  public String name = "";
  public int level = 0;
  public int rssi = 0;
  public String beaconId = "";

  @Override
  public BeaconDetails mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Varint fields use the tag field × 8 (8, 24, 32), and string fields use field × 8 + 2
        // (18, 42).
        case 8:
          index = input.readInt32();
          break;
        case 18:
          name = input.readString();
          break;
        case 24:
          level = input.readInt32();
          break;
        case 32:
          rssi = input.readInt32();
          break;
        case 42:
          beaconId = input.readString();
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
    if (index != 0) output.writeInt32(1, index);
    if (name != null && !name.isEmpty()) output.writeString(2, name);
    if (level != 0) output.writeInt32(3, level);
    if (rssi != 0) output.writeInt32(4, rssi);
    if (beaconId != null && !beaconId.isEmpty()) output.writeString(5, beaconId);
  }

  @Override
  protected int computeSerializedSize() {
    // This must list the same fields, under the same conditions, as writeTo, so the reported size
    // matches the bytes written.
    int size = 0;
    if (index != 0) size += ProtoWriter.computeInt32Size(1, index);
    if (name != null && !name.isEmpty()) size += ProtoWriter.computeStringSize(2, name);
    if (level != 0) size += ProtoWriter.computeInt32Size(3, level);
    if (rssi != 0) size += ProtoWriter.computeInt32Size(4, rssi);
    if (beaconId != null && !beaconId.isEmpty()) size += ProtoWriter.computeStringSize(5, beaconId);
    return size;
  }
}
