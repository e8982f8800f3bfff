/*
 * Holds a transaction id as string field 1 and two nested messages: a Money amount as field 2 and
 * a MerchantStoreInfo store as field 3. A null message or an empty id is neither written nor
 * counted.
 */
package unnamed;

/** Push payload of a canceled charge. */
public final class CanceledNotification extends Identifiable {
  public String transactionId = "";
  public Money amount = null;
  public MerchantStoreInfo store = null;

  @Override
  public CanceledNotification mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          transactionId = input.readString();
          break;
        // Tag 18 is field 2, length-delimited. readMessage is given the current amount and
        // Money::new, and its result is stored back into the field.
        case 18:
          amount = input.readMessage(amount, Money::new);
          break;
        case 26:
          store = input.readMessage(store, MerchantStoreInfo::new);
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
    if (transactionId != null && !transactionId.isEmpty()) output.writeString(1, transactionId);
    // Unlike the string, a message is written whenever it is non-null, even if all its own fields
    // are defaults.
    if (amount != null) output.writeMessage(2, amount);
    if (store != null) output.writeMessage(3, store);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (transactionId != null && !transactionId.isEmpty()) size += ProtoWriter.computeStringSize(1, transactionId);
    if (amount != null) size += ProtoWriter.computeMessageSize(2, amount);
    if (store != null) size += ProtoWriter.computeMessageSize(3, store);
    return size;
  }
}
