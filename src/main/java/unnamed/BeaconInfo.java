/*
 * Carries one scanned beacon or access point as eleven protobuf fields, numbered 1 to 12 with no
 * 5. The beacon id, MAC address and BSSID are strings, the rest are varints, and the age is
 * 64-bit. mergeFrom fills the fields from a ProtoReader. writeTo and computeSerializedSize each
 * skip zero numbers and null or empty strings, so both must change together when a field is added.
 */
package unnamed;

/** A scanned BLE beacon or Wi-Fi access point, sent in check-in requests and returned in their replies. */
public final class BeaconInfo extends Identifiable {
  public String beaconId = "";
  public int rssi = 0;
  public int flag = 0;
  public String macAddress = "";
  public String bssid = "";
  public int frequency = 0;
  public int level = 0;
  /**
   * Read and written as int64, unlike the other numeric fields.
   */
  public long ageMillis = 0L;
  public int index = 0;
  public int beaconType = 0;
  public int distance = 0;

  @Override
  public BeaconInfo mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // String fields use the tag field × 8 + 2, giving 10, 34 and 50 for fields 1, 4 and 6.
        case 10:
          beaconId = input.readString();
          break;
        // Varint fields use the tag field × 8, from 16 for field 2 up to 96 for field 12.
        case 16:
          rssi = input.readInt32();
          break;
        case 24:
          flag = input.readInt32();
          break;
        case 34:
          macAddress = input.readString();
          break;
        case 50:
          bssid = input.readString();
          break;
        case 56:
          frequency = input.readInt32();
          break;
        case 64:
          level = input.readInt32();
          break;
        case 72:
          ageMillis = input.readInt64();
          break;
        case 80:
          index = input.readInt32();
          break;
        case 88:
          beaconType = input.readInt32();
          break;
        case 96:
          distance = input.readInt32();
          break;
        // There is no case for field 5, so a field 5 on the wire (tag 40 or 42) lands here and is
        // skipped.
        default:
          if (!input.skipField(tag)) {
            return this;
          }
      }
    }
  }

  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriteException {
    if (beaconId != null && !beaconId.isEmpty()) output.writeString(1, beaconId);
    if (rssi != 0) output.writeInt32(2, rssi);
    if (flag != 0) output.writeInt32(3, flag);
    if (macAddress != null && !macAddress.isEmpty()) output.writeString(4, macAddress);
    // Field 5 is never written; bssid goes out as field 6, matching tag 50 in mergeFrom.
    if (bssid != null && !bssid.isEmpty()) output.writeString(6, bssid);
    if (frequency != 0) output.writeInt32(7, frequency);
    if (level != 0) output.writeInt32(8, level);
    if (ageMillis != 0) output.writeInt64(9, ageMillis);
    if (index != 0) output.writeInt32(10, index);
    if (beaconType != 0) output.writeInt32(11, beaconType);
    if (distance != 0) output.writeInt32(12, distance);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (beaconId != null && !beaconId.isEmpty()) size += ProtoWriter.computeStringSize(1, beaconId);
    if (rssi != 0) size += ProtoWriter.computeInt32Size(2, rssi);
    if (flag != 0) size += ProtoWriter.computeInt32Size(3, flag);
    if (macAddress != null && !macAddress.isEmpty()) size += ProtoWriter.computeStringSize(4, macAddress);
    if (bssid != null && !bssid.isEmpty()) size += ProtoWriter.computeStringSize(6, bssid);
    if (frequency != 0) size += ProtoWriter.computeInt32Size(7, frequency);
    if (level != 0) size += ProtoWriter.computeInt32Size(8, level);
    if (ageMillis != 0) size += ProtoWriter.computeInt64Size(9, ageMillis);
    if (index != 0) size += ProtoWriter.computeInt32Size(10, index);
    if (beaconType != 0) size += ProtoWriter.computeInt32Size(11, beaconType);
    if (distance != 0) size += ProtoWriter.computeInt32Size(12, distance);
    return size;
  }
}
