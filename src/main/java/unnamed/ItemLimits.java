/*
 * Reads and writes an int32 countLimit (field 1) and three repeated message fields, LocationEvent,
 * ActivityReading and RssiReading as fields 2 to 4, in protobuf wire format.
 */
package unnamed;

/** Log-event readings collected for one event. */
public final class ItemLimits extends Identifiable {
  public int countLimit = 0;
  /**
   * The arrays start empty rather than null, so writeTo and computeSerializedSize pass them on
   * without a null test.
   */
  public LocationEvent[] subItems = new LocationEvent[0];
  public ActivityReading[] extraItems = new ActivityReading[0];
  public RssiReading[] otherItems = new RssiReading[0];

  @Override
  public ItemLimits mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          countLimit = input.readInt32();
          break;
        case 18:
          // Each element arrives under its own tag, 18, 26 or 34 (fields 2 to 4, length-delimited:
          // 2*8+2 = 18); readMessages gets the tag and the current array, and its result replaces
          // the array.
          subItems = input.readMessages(tag, subItems, LocationEvent::new, LocationEvent[]::new);
          break;
        case 26:
          extraItems = input.readMessages(tag, extraItems, ActivityReading::new, ActivityReading[]::new);
          break;
        case 34:
          otherItems = input.readMessages(tag, otherItems, RssiReading::new, RssiReading[]::new);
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
    if (countLimit != 0) output.writeInt32(1, countLimit);
    output.writeMessages(2, subItems);
    output.writeMessages(3, extraItems);
    output.writeMessages(4, otherItems);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (countLimit != 0) size += ProtoWriter.computeInt32Size(1, countLimit);
    size += ProtoWriter.computeMessagesSize(2, subItems);
    size += ProtoWriter.computeMessagesSize(3, extraItems);
    size += ProtoWriter.computeMessagesSize(4, otherItems);
    return size;
  }
}
