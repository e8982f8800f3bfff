/*
 * Carries an optional Money message under field 1 (tag 10) and an int32 point count under field 2
 * (tag 16, a varint). Each is written only when non-null or non-zero, so no money and zero points
 * both read back as defaults. The size method applies the same tests.
 */
package unnamed;

/** Price of a promotion, in money or points. */
public final class PromoPrice extends Identifiable {
  public Money money = null;
  public int points = 0;

  @Override
  public PromoPrice mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          money = input.readMessage(money, Money::new);
          break;
        case 16:
          points = input.readInt32();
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
    if (money != null) output.writeMessage(1, money);
    if (points != 0) output.writeInt32(2, points);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (money != null) size += ProtoWriter.computeMessageSize(1, money);
    if (points != 0) size += ProtoWriter.computeInt32Size(2, points);
    return size;
  }
}
