/*
 * Carries an activity type, a confidence and a timestamp as protobuf varint fields 1, 2 and 3, the
 * timestamp as a 64-bit value. Zero fields are neither written nor counted.
 */
package unnamed;

/** Log-event record of one activity-recognition reading. */
public final class ActivityReading extends Identifiable {
  public int activityType = 0;
  public int confidence = 0;
  public long timestampMillis = 0L;

  @Override
  public ActivityReading mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tags 8, 16 and 24 are fields 1, 2 and 3 with the varint wire type 0.
        case 8:
          activityType = input.readInt32();
          break;
        case 16:
          confidence = input.readInt32();
          break;
        case 24:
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
    if (activityType != 0) output.writeInt32(1, activityType);
    // A reading with confidence 0 is sent without field 2 and comes back as 0, the default.
    if (confidence != 0) output.writeInt32(2, confidence);
    if (timestampMillis != 0) output.writeInt64(3, timestampMillis);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (activityType != 0) size += ProtoWriter.computeInt32Size(1, activityType);
    if (confidence != 0) size += ProtoWriter.computeInt32Size(2, confidence);
    if (timestampMillis != 0) size += ProtoWriter.computeInt64Size(3, timestampMillis);
    return size;
  }
}
