/*
 * Reads and writes an empty protobuf message: any field found while merging is skipped, writeTo
 * writes nothing and the size is 0.
 */
package unnamed;

/** Reply to a charge confirmation; it has no fields. */
public final class ConfirmChargeResponse extends Identifiable {

  @Override
  public ConfirmChargeResponse mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        default:
          // Parsing also stops early, keeping this object, when a field cannot be skipped.
          if (!input.skipField(tag)) {
            return this;
          }
      }
    }
  }

  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriteException {
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    return size;
  }
}
