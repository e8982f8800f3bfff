/*
 * Serializes one receipt line: a name, a quantity, two Money prices and a repeated int list of
 * types. Empty or zero scalars and null prices are left out of the output.
 */
package unnamed;

/** A line of a receipt; type 4 marks tax. */
public final class ReceiptItem extends Identifiable {
  public String name = "";
  public int quantity = 0;
  public Money price = null;
  public Money unitPrice = null;
  public int[] types = ProtoWireFormat.EMPTY_INT_ARRAY;

  @Override
  public ReceiptItem mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          name = input.readString();
          break;
        case 16:
          quantity = input.readInt32();
          break;
        case 26:
          price = input.readMessage(price, Money::new);
          break;
        case 34:
          unitPrice = input.readMessage(unitPrice, Money::new);
          break;
        // Field 5 is accepted both as single varints (tag 40, wire type 0) and as a packed
        // length-delimited run (tag 42, wire type 2); readInts receives the tag, which is the only
        // thing that differs between the two forms.
        case 40:
        case 42:
          types = input.readInts(tag, types);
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
    if (name != null && !name.isEmpty()) output.writeString(1, name);
    if (quantity != 0) output.writeInt32(2, quantity);
    if (price != null) output.writeMessage(3, price);
    if (unitPrice != null) output.writeMessage(4, unitPrice);
    // Written without a guard; the field starts as the shared empty int array, not null.
    output.writeInts(5, types);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (name != null && !name.isEmpty()) size += ProtoWriter.computeStringSize(1, name);
    if (quantity != 0) size += ProtoWriter.computeInt32Size(2, quantity);
    if (price != null) size += ProtoWriter.computeMessageSize(3, price);
    if (unitPrice != null) size += ProtoWriter.computeMessageSize(4, unitPrice);
    size += ProtoWriter.computeIntsSize(5, types);
    return size;
  }
}
