/*
 * Reads and writes seven scalar fields in protobuf wire format, int32 varints, one string and two
 * floats, each written only when it differs from its zero value.
 */
package unnamed;

/** Log-event record of a geofence or place alert. */
public final class GeofenceData extends Identifiable {
  public int alertType = 0;
  public int transition = 0;
  public String featureId = "";
  public float likelihood = 0.0f;
  public int category = 0;
  public int kind = 0;
  public float radius = 0.0f;

  @Override
  public GeofenceData mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          alertType = input.readInt32();
          break;
        case 16:
          transition = input.readInt32();
          break;
        // Tag 26 is field 3, length-delimited (3*8+2); tags 37 and 61 are fields 4 and 7 with wire
        // type 5, 32-bit floats (4*8+5, 7*8+5).
        case 26:
          featureId = input.readString();
          break;
        case 37:
          likelihood = input.readFloat();
          break;
        case 40:
          category = input.readInt32();
          break;
        case 48:
          kind = input.readInt32();
          break;
        case 61:
          radius = input.readFloat();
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
    if (alertType != 0) output.writeInt32(1, alertType);
    if (transition != 0) output.writeInt32(2, transition);
    if (featureId != null && !featureId.isEmpty()) output.writeString(3, featureId);
    // The test compares raw bits, so only +0.0f is left out: -0.0f has bits 0x80000000 and is
    // written, and a NaN is written as well.
    if (Float.floatToIntBits(likelihood) != 0) output.writeFloat(4, likelihood);
    if (category != 0) output.writeInt32(5, category);
    if (kind != 0) output.writeInt32(6, kind);
    if (Float.floatToIntBits(radius) != 0) output.writeFloat(7, radius);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (alertType != 0) size += ProtoWriter.computeInt32Size(1, alertType);
    if (transition != 0) size += ProtoWriter.computeInt32Size(2, transition);
    // Each condition mirrors the one in writeTo; changing one without the other makes the size
    // differ from the bytes written.
    if (featureId != null && !featureId.isEmpty()) size += ProtoWriter.computeStringSize(3, featureId);
    if (Float.floatToIntBits(likelihood) != 0) size += ProtoWriter.computeFloatSize(4, likelihood);
    if (category != 0) size += ProtoWriter.computeInt32Size(5, category);
    if (kind != 0) size += ProtoWriter.computeInt32Size(6, kind);
    if (Float.floatToIntBits(radius) != 0) size += ProtoWriter.computeFloatSize(7, radius);
    return size;
  }
}
