/*
 * Models a receipt as a tree of protobuf messages: the top level holds a header, three 64-bit
 * numbers, content and merchant, and each nested class repeats the same three-method pattern.
 * mergeFrom loops over tags from a ProtoReader until readTag gives 0 or skipField returns false.
 * writeTo emits each field that differs from its default, and computeSerializedSize adds up the
 * same fields, so the two must change together. Zero numbers, empty strings and null messages are
 * left off the wire, so a reader cannot tell them apart from unset fields. Repeated fields live in
 * arrays that start empty rather than null.
 */
package unnamed;

/** A purchase receipt. */
public final class Receipt extends Identifiable {
  public Receipt.Header header = null;
  public long timestamp = 0L;
  public long date = 0L;
  public long endDate = 0L;
  public Receipt.Content details = null;
  public MerchantInfo merchant = null;

  /**
   * Each tag packs field number and wire type as (field << 3) | type: 10, 42 and 50 are
   * length-delimited messages 1, 5 and 6, while 16, 24 and 32 are varint fields 2, 3 and 4.
   */
  @Override
  public Receipt mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // Tag 0 marks the end of input, so the receipt is returned as filled so far.
        case 0:
          return this;
        case 10:
          header = input.readMessage(header, Receipt.Header::new);
          break;
        // Tag 16 is (2 << 3) | 0, a varint; timestamp, date and endDate are all read as signed
        // 64-bit values.
        case 16:
          timestamp = input.readInt64();
          break;
        case 24:
          date = input.readInt64();
          break;
        case 32:
          endDate = input.readInt64();
          break;
        case 42:
          details = input.readMessage(details, Receipt.Content::new);
          break;
        case 50:
          merchant = input.readMessage(merchant, MerchantInfo::new);
          break;
        // Any other tag, including a known field number sent with an unexpected wire type, goes to
        // skipField; when it returns false, parsing stops and the partly filled receipt is
        // returned without error.
        default:
          if (!input.skipField(tag)) {
            return this;
          }
      }
    }
  }

  /**
   * Fields are written in field-number order; a zero long is skipped, so a timestamp of 0 reads
   * back the same as an absent one.
   */
  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriteException {
    if (header != null) output.writeMessage(1, header);
    if (timestamp != 0) output.writeInt64(2, timestamp);
    if (date != 0) output.writeInt64(3, date);
    if (endDate != 0) output.writeInt64(4, endDate);
    if (details != null) output.writeMessage(5, details);
    if (merchant != null) output.writeMessage(6, merchant);
  }

  /**
   * Mirrors writeTo condition by condition; a field added to one method but not the other makes
   * the counted size differ from the bytes written.
   */
  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (header != null) size += ProtoWriter.computeMessageSize(1, header);
    if (timestamp != 0) size += ProtoWriter.computeInt64Size(2, timestamp);
    if (date != 0) size += ProtoWriter.computeInt64Size(3, date);
    if (endDate != 0) size += ProtoWriter.computeInt64Size(4, endDate);
    if (details != null) size += ProtoWriter.computeMessageSize(5, details);
    if (merchant != null) size += ProtoWriter.computeMessageSize(6, merchant);
    return size;
  }

  /** Transaction of a receipt. */
  public static final class Header extends Identifiable {
    /**
     * Defaults to the empty string, which writeTo treats as absent; writeTo also checks for null,
     * so a null assigned by a caller is skipped as well.
     */
    public String transactionId = "";
    public Receipt.Store store = null;

    @Override
    public Header mergeFrom(ProtoReader input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            transactionId = input.readString();
            break;
          // Tag 18 is field 2, length-delimited: the nested Store message.
          case 18:
            store = input.readMessage(store, Receipt.Store::new);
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
      if (store != null) output.writeMessage(2, store);
    }

    @Override
    protected int computeSerializedSize() {
      int size = 0;
      if (transactionId != null && !transactionId.isEmpty()) size += ProtoWriter.computeStringSize(1, transactionId);
      if (store != null) size += ProtoWriter.computeMessageSize(2, store);
      return size;
    }
  }

  /** Store of a receipt. */
  public static final class Store extends Identifiable {
    /**
     * id and merchant are fields 1 and 2 here; merchant is a MerchantInfo, the same type that
     * Receipt and Content also hold under their own field numbers.
     */
    public String id = "";
    public MerchantInfo merchant = null;

    @Override
    public Store mergeFrom(ProtoReader input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            id = input.readString();
            break;
          case 18:
            merchant = input.readMessage(merchant, MerchantInfo::new);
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
      if (id != null && !id.isEmpty()) output.writeString(1, id);
      if (merchant != null) output.writeMessage(2, merchant);
    }

    @Override
    protected int computeSerializedSize() {
      int size = 0;
      if (id != null && !id.isEmpty()) size += ProtoWriter.computeStringSize(1, id);
      if (merchant != null) size += ProtoWriter.computeMessageSize(2, merchant);
      return size;
    }
  }

  /** What a receipt lists. */
  public static final class Content extends Identifiable {
    /**
     * Six fields numbered 1 to 6 in declaration order; items is the only repeated one.
     */
    public MerchantInfo merchant = null;
    public ReceiptDetails amounts = null;
    public Receipt.Rewards rewards = null;
    public ReceiptItem[] items = new ReceiptItem[0];
    public Receipt.SplitInfo splitInfo = null;
    public Receipt.Payment payment = null;

    @Override
    public Content mergeFrom(ProtoReader input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            merchant = input.readMessage(merchant, MerchantInfo::new);
            break;
          case 18:
            amounts = input.readMessage(amounts, ReceiptDetails::new);
            break;
          case 26:
            rewards = input.readMessage(rewards, Receipt.Rewards::new);
            break;
          // Tag 34 is field 4, a repeated message; readMessages gets the tag and the current
          // array, and its result replaces items.
          case 34:
            items = input.readMessages(tag, items, ReceiptItem::new, ReceiptItem[]::new);
            break;
          case 42:
            splitInfo = input.readMessage(splitInfo, Receipt.SplitInfo::new);
            break;
          case 50:
            payment = input.readMessage(payment, Receipt.Payment::new);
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
      if (merchant != null) output.writeMessage(1, merchant);
      if (amounts != null) output.writeMessage(2, amounts);
      if (rewards != null) output.writeMessage(3, rewards);
      // Called without a presence check, unlike the single messages around it; the field starts as
      // an empty array rather than null.
      output.writeMessages(4, items);
      if (splitInfo != null) output.writeMessage(5, splitInfo);
      if (payment != null) output.writeMessage(6, payment);
    }

    @Override
    protected int computeSerializedSize() {
      int size = 0;
      if (merchant != null) size += ProtoWriter.computeMessageSize(1, merchant);
      if (amounts != null) size += ProtoWriter.computeMessageSize(2, amounts);
      if (rewards != null) size += ProtoWriter.computeMessageSize(3, rewards);
      // Counted without a condition, to match the unguarded writeMessages call in writeTo.
      size += ProtoWriter.computeMessagesSize(4, items);
      if (splitInfo != null) size += ProtoWriter.computeMessageSize(5, splitInfo);
      if (payment != null) size += ProtoWriter.computeMessageSize(6, payment);
      return size;
    }
  }

  /** Rewards of a receipt. */
  public static final class Rewards extends Identifiable {
    /**
     * Starts as an empty array; field 1 is a repeated RewardItem, read at tag 10.
     */
    public RewardItem[] items = new RewardItem[0];

    @Override
    public Rewards mergeFrom(ProtoReader input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            items = input.readMessages(tag, items, RewardItem::new, RewardItem[]::new);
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
      output.writeMessages(1, items);
    }

    @Override
    protected int computeSerializedSize() {
      int size = 0;
      size += ProtoWriter.computeMessagesSize(1, items);
      return size;
    }
  }

  /** Payments of a split receipt. */
  public static final class SplitInfo extends Identifiable {
    /**
     * Repeated field 1 of SplitItem; like the other list wrappers, the class holds nothing else.
     */
    public SplitItem[] splitItems = new SplitItem[0];

    @Override
    public SplitInfo mergeFrom(ProtoReader input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            splitItems = input.readMessages(tag, splitItems, SplitItem::new, SplitItem[]::new);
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
      output.writeMessages(1, splitItems);
    }

    @Override
    protected int computeSerializedSize() {
      int size = 0;
      size += ProtoWriter.computeMessagesSize(1, splitItems);
      return size;
    }
  }

  /** How a receipt was paid. */
  public static final class Payment extends Identifiable {
    /**
     * Repeated field 1 of PaymentInfo, read at tag 10 and written by writeMessages without a
     * guard.
     */
    public PaymentInfo[] sources = new PaymentInfo[0];

    @Override
    public Payment mergeFrom(ProtoReader input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            sources = input.readMessages(tag, sources, PaymentInfo::new, PaymentInfo[]::new);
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
      output.writeMessages(1, sources);
    }

    @Override
    protected int computeSerializedSize() {
      int size = 0;
      size += ProtoWriter.computeMessagesSize(1, sources);
      return size;
    }
  }
}
