/*
 * Reads and writes a message of two strings, field 1 gcmId and field 2 deviceIdentifier, in
 * protobuf wire format, leaving out a string that is null or empty.
 */
package unnamed;

/** Identifies the device in request metadata. */
public final class DeviceId extends Identifiable {
  public String gcmId = "";
  public String deviceIdentifier = "";

  @Override
  public DeviceId mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1 with wire type 2 (length-delimited), since a tag is the field number
        // times 8 plus the wire type: 1*8+2 = 10, and 18 = 2*8+2.
        case 10:
          gcmId = input.readString();
          break;
        case 18:
          deviceIdentifier = input.readString();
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
    if (gcmId != null && !gcmId.isEmpty()) output.writeString(1, gcmId);
    if (deviceIdentifier != null && !deviceIdentifier.isEmpty()) output.writeString(2, deviceIdentifier);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (gcmId != null && !gcmId.isEmpty()) size += ProtoWriter.computeStringSize(1, gcmId);
    if (deviceIdentifier != null && !deviceIdentifier.isEmpty()) size += ProtoWriter.computeStringSize(2, deviceIdentifier);
    return size;
  }
}
