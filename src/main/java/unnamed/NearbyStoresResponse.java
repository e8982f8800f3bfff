/*
 * Lists merchants with their stores near a point, plus the search radius, and converts them to and
 * from protobuf wire format. The list is repeated field 1 and the radius is a 64-bit double in
 * field 2.
 */
package unnamed;

/** The stores near a point and the radius they were searched in, in meters. */
public final class NearbyStoresResponse extends Identifiable {
  public MerchantStores[] merchants = new MerchantStores[0];
  public double radius = 0.0;

  @Override
  public NearbyStoresResponse mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          merchants = input.readMessages(tag, merchants, MerchantStores::new, MerchantStores[]::new);
          break;
        // Tag 17 is field 2 with wire type 1 (2*8+1), a fixed 64-bit double.
        case 17:
          radius = input.readDouble();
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
    output.writeMessages(1, merchants);
    // Only a radius of exactly +0.0 is omitted; -0.0 has nonzero bits and is written.
    if (Double.doubleToLongBits(radius) != 0L) output.writeDouble(2, radius);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    size += ProtoWriter.computeMessagesSize(1, merchants);
    if (Double.doubleToLongBits(radius) != 0L) size += ProtoWriter.computeDoubleSize(2, radius);
    return size;
  }
}
