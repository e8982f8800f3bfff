/*
 * Holds three string fields (a transaction id, a title and a text, as fields 1 to 3) and three
 * nested messages (a Money amount, a MerchantStoreInfo store and a StoreKey, as fields 4 to 6).
 * mergeFrom fills them from a ProtoReader and reads the nested ones through readMessage with the
 * matching constructor. writeTo and computeSerializedSize skip empty strings and null messages in
 * the same order.
 */
package unnamed;

/** Push payload of a completed charge. */
public final class ChargedNotification extends Identifiable {
  public String transactionId = "";
  public String title = "";
  public String text = "";
  public Money amount = null;
  public MerchantStoreInfo store = null;
  public StoreKey storeKey = null;

  @Override
  public ChargedNotification mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tags 10, 18 and 26 are string fields 1 to 3; 34, 42 and 50 are message fields 4 to 6,
        // and all six are length-delimited.
        case 10:
          transactionId = input.readString();
          break;
        case 18:
          title = input.readString();
          break;
        case 26:
          text = input.readString();
          break;
        case 34:
          amount = input.readMessage(amount, Money::new);
          break;
        case 42:
          store = input.readMessage(store, MerchantStoreInfo::new);
          break;
        case 50:
          storeKey = input.readMessage(storeKey, StoreKey::new);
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
    if (title != null && !title.isEmpty()) output.writeString(2, title);
    if (text != null && !text.isEmpty()) output.writeString(3, text);
    if (amount != null) output.writeMessage(4, amount);
    if (store != null) output.writeMessage(5, store);
    // A non-null storeKey is written even when all its own fields are defaults.
    if (storeKey != null) output.writeMessage(6, storeKey);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (transactionId != null && !transactionId.isEmpty()) size += ProtoWriter.computeStringSize(1, transactionId);
    if (title != null && !title.isEmpty()) size += ProtoWriter.computeStringSize(2, title);
    if (text != null && !text.isEmpty()) size += ProtoWriter.computeStringSize(3, text);
    if (amount != null) size += ProtoWriter.computeMessageSize(4, amount);
    if (store != null) size += ProtoWriter.computeMessageSize(5, store);
    if (storeKey != null) size += ProtoWriter.computeMessageSize(6, storeKey);
    return size;
  }
}
