/*
 * Holds one split payment as a 64-bit time (field 1) and an optional Money amount (field 2), read
 * tag by tag and written only when not default.
 */
package unnamed;

/** One payment of a split receipt. */
public final class SplitItem extends Identifiable {
  public long time = 0L;
  public Money amount = null;

  @Override
  public SplitItem mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          time = input.readInt64();
          break;
        case 18:
          // The held amount and a Money constructor are passed in, and the returned message
          // replaces the field.
          amount = input.readMessage(amount, Money::new);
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
    if (time != 0) output.writeInt64(1, time);
    if (amount != null) output.writeMessage(2, amount);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (time != 0) size += ProtoWriter.computeInt64Size(1, time);
    if (amount != null) size += ProtoWriter.computeMessageSize(2, amount);
    return size;
  }
}
