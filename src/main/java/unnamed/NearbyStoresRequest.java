/*
 * Asks for the stores around a coordinate, with two flags for store and merchant details and a
 * RequestMetaData block, and converts the request to and from protobuf wire format.
 */
package unnamed;

/** Asks for the stores near a point. */
public final class NearbyStoresRequest extends Identifiable {
  public LatLngMessage location = null;
  public boolean includeStoreDetails = false;
  public boolean includeMerchantDetails = false;
  public RequestMetaData clientInfo = null;

  @Override
  public NearbyStoresRequest mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          location = input.readMessage(location, LatLngMessage::new);
          break;
        // Tags 16 and 24 are fields 2 and 3 as varints (2*8+0 and 3*8+0), read as booleans.
        case 16:
          includeStoreDetails = input.readBool();
          break;
        case 24:
          includeMerchantDetails = input.readBool();
          break;
        case 34:
          clientInfo = input.readMessage(clientInfo, RequestMetaData::new);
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
    if (location != null) output.writeMessage(1, location);
    // A flag is written only when true; false is the default, so a request that wants no details
    // carries neither field.
    if (includeStoreDetails) output.writeBool(2, includeStoreDetails);
    if (includeMerchantDetails) output.writeBool(3, includeMerchantDetails);
    if (clientInfo != null) output.writeMessage(4, clientInfo);
  }

  /**
   * Uses the same tests as writeTo, so each flag adds bytes only when it is true.
   */
  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (location != null) size += ProtoWriter.computeMessageSize(1, location);
    if (includeStoreDetails) size += ProtoWriter.computeBoolSize(2, includeStoreDetails);
    if (includeMerchantDetails) size += ProtoWriter.computeBoolSize(3, includeMerchantDetails);
    if (clientInfo != null) size += ProtoWriter.computeMessageSize(4, clientInfo);
    return size;
  }
}
