/*
 * Wraps one optional LatLngMessage under field 1 (tag 10, length-delimited). It is written only
 * when non-null, and a parse that never sees field 1 leaves it null.
 */
package unnamed;

/** Where a store's point of sale is. */
public final class PosLocation extends Identifiable {
  public LatLngMessage latLng = null;

  @Override
  public PosLocation mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          latLng = input.readMessage(latLng, LatLngMessage::new);
          break;
        default:
          // A false from skipField stops parsing and returns what has been read.
          if (!input.skipField(tag)) {
            return this;
          }
      }
    }
  }

  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriteException {
    if (latLng != null) output.writeMessage(1, latLng);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (latLng != null) size += ProtoWriter.computeMessageSize(1, latLng);
    return size;
  }
}
