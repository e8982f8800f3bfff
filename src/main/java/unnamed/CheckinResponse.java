/*
 * Carries the four repeated message lists of a check-in reply through the protobuf wire format.
 * mergeFrom collects each tagged entry into its array, writeTo writes the four arrays as fields 1
 * to 4, and computeSerializedSize sums the same four fields.
 */
package unnamed;

/** Reply to a check-in: the stores and beacons the consumer is checked in to. */
public final class CheckinResponse extends Identifiable {
  public BeaconInfo[] beacons = new BeaconInfo[0];
  public BeaconInfo[] secondaryBeacons = new BeaconInfo[0];
  public StoreCheckin[] storeCheckins = new StoreCheckin[0];
  public CheckinRequestData[] additionalStores = new CheckinRequestData[0];

  @Override
  public CheckinResponse mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1, length-delimited. beacons and secondaryBeacons share the BeaconInfo
        // type and are told apart only by field number 1 versus 2.
        case 10:
          beacons = input.readMessages(tag, beacons, BeaconInfo::new, BeaconInfo[]::new);
          break;
        case 18:
          secondaryBeacons = input.readMessages(tag, secondaryBeacons, BeaconInfo::new, BeaconInfo[]::new);
          break;
        case 26:
          storeCheckins = input.readMessages(tag, storeCheckins, StoreCheckin::new, StoreCheckin[]::new);
          break;
        case 34:
          additionalStores = input.readMessages(tag, additionalStores, CheckinRequestData::new, CheckinRequestData[]::new);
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
    output.writeMessages(1, beacons);
    output.writeMessages(2, secondaryBeacons);
    output.writeMessages(3, storeCheckins);
    output.writeMessages(4, additionalStores);
  }

  @Override
  protected int computeSerializedSize() {
    // Must count the same fields under the same numbers as writeTo, so the two methods change
    // together.
    int size = 0;
    size += ProtoWriter.computeMessagesSize(1, beacons);
    size += ProtoWriter.computeMessagesSize(2, secondaryBeacons);
    size += ProtoWriter.computeMessagesSize(3, storeCheckins);
    size += ProtoWriter.computeMessagesSize(4, additionalStores);
    return size;
  }
}
