/*
 * Bundles an optional LatLngMessage location (field 1, tag 10) and an optional RequestMetaData
 * (field 2, tag 18), both length-delimited messages. Null parts are left out of writeTo and
 * computeSerializedSize alike.
 */
package unnamed;

/** Asks for the consumer's promotions near a point. */
public final class PromotionsRequest extends Identifiable {
  public LatLngMessage location = null;
  public RequestMetaData requestMetadata = null;

  @Override
  public PromotionsRequest mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          // The current location and a constructor go to readMessage, and its result replaces the
          // field.
          location = input.readMessage(location, LatLngMessage::new);
          break;
        case 18:
          requestMetadata = input.readMessage(requestMetadata, RequestMetaData::new);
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
    // Fields are written in field-number order, location before metadata.
    if (requestMetadata != null) output.writeMessage(2, requestMetadata);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (location != null) size += ProtoWriter.computeMessageSize(1, location);
    if (requestMetadata != null) size += ProtoWriter.computeMessageSize(2, requestMetadata);
    return size;
  }
}
