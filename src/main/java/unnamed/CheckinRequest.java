/*
 * Carries the fields of a check-in request through the protobuf wire format. mergeFrom loops over
 * tags, reading each known field and skipping unknown ones until the end tag. writeTo emits the
 * set fields in field-number order, and computeSerializedSize adds up the same fields under the
 * same conditions. A change to any one of these three methods must be made to the other two as
 * well.
 */
package unnamed;

/** Check-in request, sent online to consumers/checkin or encrypted to a store terminal. */
public final class CheckinRequest extends Identifiable {
  public String sessionId = "";
  public BeaconInfo[] beacons = new BeaconInfo[0];
  public LocationInfo location = null;
  public PlaceInfo[] currentPlaces = new PlaceInfo[0];
  public RequestMetaData requestMetadata = null;
  public StoreId storeId = null;
  public StoreKey store = null;
  public String token = "";

  @Override
  public CheckinRequest mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // readTag yields 0 at the end of input, which ends the merge with the fields read so far.
        case 0:
          return this;
        // Tag 10 is field 1 as a length-delimited record (1 << 3 | 2); tags 18 to 66 follow the
        // same pattern for fields 2 to 8.
        case 10:
          sessionId = input.readString();
          break;
        case 18:
          // Each repeated entry arrives as its own tag-18 record, so the array gathered so far is
          // handed back in and replaced by the result.
          beacons = input.readMessages(tag, beacons, BeaconInfo::new, BeaconInfo[]::new);
          break;
        case 26:
          location = input.readMessage(location, LocationInfo::new);
          break;
        case 34:
          currentPlaces = input.readMessages(tag, currentPlaces, PlaceInfo::new, PlaceInfo[]::new);
          break;
        case 42:
          requestMetadata = input.readMessage(requestMetadata, RequestMetaData::new);
          break;
        case 50:
          storeId = input.readMessage(storeId, StoreId::new);
          break;
        case 58:
          store = input.readMessage(store, StoreKey::new);
          break;
        case 66:
          token = input.readString();
          break;
        default:
          // An unknown field that cannot be skipped stops parsing and returns the partly filled
          // message.
          if (!input.skipField(tag)) {
            return this;
          }
      }
    }
  }

  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriteException {
    // A null or empty string is treated as unset and is not written, matching the "" default.
    if (sessionId != null && !sessionId.isEmpty()) output.writeString(1, sessionId);
    output.writeMessages(2, beacons);
    if (location != null) output.writeMessage(3, location);
    output.writeMessages(4, currentPlaces);
    if (requestMetadata != null) output.writeMessage(5, requestMetadata);
    if (storeId != null) output.writeMessage(6, storeId);
    if (store != null) output.writeMessage(7, store);
    if (token != null && !token.isEmpty()) output.writeString(8, token);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (sessionId != null && !sessionId.isEmpty()) size += ProtoWriter.computeStringSize(1, sessionId);
    size += ProtoWriter.computeMessagesSize(2, beacons);
    if (location != null) size += ProtoWriter.computeMessageSize(3, location);
    size += ProtoWriter.computeMessagesSize(4, currentPlaces);
    if (requestMetadata != null) size += ProtoWriter.computeMessageSize(5, requestMetadata);
    if (storeId != null) size += ProtoWriter.computeMessageSize(6, storeId);
    if (store != null) size += ProtoWriter.computeMessageSize(7, store);
    if (token != null && !token.isEmpty()) size += ProtoWriter.computeStringSize(8, token);
    return size;
  }
}
