/*
 * Groups nine optional Money amounts as protobuf fields 1 to 9 in declaration order. mergeFrom
 * reads each one from its length-delimited tag, and writeTo and computeSerializedSize include only
 * non-null amounts, so unset amounts cost no bytes and read back as null.
 */
package unnamed;

/** Amounts of a receipt. */
public final class ReceiptDetails extends Identifiable {
  public Money total = null;
  public Money balance = null;
  public Money payment = null;
  public Money tax = null;
  public Money rewardTotal = null;
  public Money credit = null;
  public Money startAmount = null;
  public Money endAmount = null;
  public Money rangeAmount = null;

  /**
   * Each tag is (field << 3) | 2, so fields 1 to 9 arrive as 10, 18, 26 and so on up to 74; for
   * example rangeAmount is field 9, giving (9 << 3) | 2 = 74.
   */
  @Override
  public ReceiptDetails mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          total = input.readMessage(total, Money::new);
          break;
        case 18:
          balance = input.readMessage(balance, Money::new);
          break;
        case 26:
          payment = input.readMessage(payment, Money::new);
          break;
        case 34:
          tax = input.readMessage(tax, Money::new);
          break;
        case 42:
          rewardTotal = input.readMessage(rewardTotal, Money::new);
          break;
        case 50:
          credit = input.readMessage(credit, Money::new);
          break;
        case 58:
          startAmount = input.readMessage(startAmount, Money::new);
          break;
        case 66:
          endAmount = input.readMessage(endAmount, Money::new);
          break;
        case 74:
          rangeAmount = input.readMessage(rangeAmount, Money::new);
          break;
        // A tag outside the nine, or one of the nine field numbers with another wire type, goes to
        // skipField; a false result ends parsing quietly.
        default:
          if (!input.skipField(tag)) {
            return this;
          }
      }
    }
  }

  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriteException {
    if (total != null) output.writeMessage(1, total);
    if (balance != null) output.writeMessage(2, balance);
    if (payment != null) output.writeMessage(3, payment);
    if (tax != null) output.writeMessage(4, tax);
    if (rewardTotal != null) output.writeMessage(5, rewardTotal);
    if (credit != null) output.writeMessage(6, credit);
    if (startAmount != null) output.writeMessage(7, startAmount);
    if (endAmount != null) output.writeMessage(8, endAmount);
    if (rangeAmount != null) output.writeMessage(9, rangeAmount);
  }

  /**
   * Sums the same nine checks as writeTo, in the same order; adding an amount needs a new case, a
   * new write and a new size line.
   */
  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (total != null) size += ProtoWriter.computeMessageSize(1, total);
    if (balance != null) size += ProtoWriter.computeMessageSize(2, balance);
    if (payment != null) size += ProtoWriter.computeMessageSize(3, payment);
    if (tax != null) size += ProtoWriter.computeMessageSize(4, tax);
    if (rewardTotal != null) size += ProtoWriter.computeMessageSize(5, rewardTotal);
    if (credit != null) size += ProtoWriter.computeMessageSize(6, credit);
    if (startAmount != null) size += ProtoWriter.computeMessageSize(7, startAmount);
    if (endAmount != null) size += ProtoWriter.computeMessageSize(8, endAmount);
    if (rangeAmount != null) size += ProtoWriter.computeMessageSize(9, rangeAmount);
    return size;
  }
}
