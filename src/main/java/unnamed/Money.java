/*
 * Holds an amount as a 64-bit count plus a currency code, can copy itself, and converts to and
 * from protobuf wire format.
 */
package unnamed;

/** An amount in millionths of the currency unit. */
public final class Money extends Identifiable {
  public long amount = 0L;
  public String currencyCode = "";

  /** A copy of this amount, to compute with. */
  public Money toMoney() {
    // Builds a new object with both fields set; the code string is shared, but Java strings are
    // immutable, so the copy and the original cannot affect each other through it.
    Money copy = new Money();
    copy.amount = amount;
    copy.currencyCode = currencyCode;
    return copy;
  }

  @Override
  public Money mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          amount = input.readInt64();
          break;
        case 18:
          currencyCode = input.readString();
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
    // An amount of 0 is left off the wire and reads back as 0; for example, 2.5 units is 2500000
    // and is written as field 1.
    if (amount != 0) output.writeInt64(1, amount);
    if (currencyCode != null && !currencyCode.isEmpty()) output.writeString(2, currencyCode);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (amount != 0) size += ProtoWriter.computeInt64Size(1, amount);
    if (currencyCode != null && !currencyCode.isEmpty()) size += ProtoWriter.computeStringSize(2, currencyCode);
    return size;
  }
}
