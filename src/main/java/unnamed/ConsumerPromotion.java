/*
 * Carries one promotion's texts, image URL, nested price and target lists and three 64-bit time
 * values, and converts them to and from the protobuf wire format. writeTo and
 * computeSerializedSize walk the fields in the same order with the same skip rules. Because of
 * those rules, zero, empty or null values never reach the wire and read back as the initial
 * values. deepCopy reuses that round trip to clone the whole tree.
 */
package unnamed;

/** A promotion shown on the home screen and store pages. */
public final class ConsumerPromotion extends Identifiable {
  /**
   * A zero-length array has no slots to change, so this one instance is handed to every caller of
   * emptyArray instead of a new allocation each time.
   */
  private static final ConsumerPromotion[] EMPTY_ARRAY = {};

  public String headline = "";
  public String subtitle = "";
  public String detail = "";
  public String imageUrl = "";
  public PromoPrice[] prices = new PromoPrice[0];
  public PromotionTarget[] targets = new PromotionTarget[0];
  public long timestamp = 0L;
  public long expirationTimeMillis = 0L;
  public long durationMillis = 0L;

  public static ConsumerPromotion[] emptyArray() {
    return EMPTY_ARRAY;
  }

  @Override
  public ConsumerPromotion mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          headline = input.readString();
          break;
        case 18:
          subtitle = input.readString();
          break;
        case 26:
          detail = input.readString();
          break;
        case 34:
          imageUrl = input.readString();
          break;
        // Tag 42 is field 5, length-delimited (5 << 3 | 2); the current array and both factories
        // go to readMessages, and its result replaces prices.
        case 42:
          prices = input.readMessages(tag, prices, PromoPrice::new, PromoPrice[]::new);
          break;
        case 50:
          targets = input.readMessages(tag, targets, PromotionTarget::new, PromotionTarget[]::new);
          break;
        // Tag 56 is field 7 as a varint (7 << 3 | 0), so the three time fields use wire type 0
        // rather than the length-delimited type of the fields above.
        case 56:
          timestamp = input.readInt64();
          break;
        case 64:
          expirationTimeMillis = input.readInt64();
          break;
        case 72:
          durationMillis = input.readInt64();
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
    if (headline != null && !headline.isEmpty()) output.writeString(1, headline);
    if (subtitle != null && !subtitle.isEmpty()) output.writeString(2, subtitle);
    if (detail != null && !detail.isEmpty()) output.writeString(3, detail);
    if (imageUrl != null && !imageUrl.isEmpty()) output.writeString(4, imageUrl);
    output.writeMessages(5, prices);
    output.writeMessages(6, targets);
    if (timestamp != 0) output.writeInt64(7, timestamp);
    if (expirationTimeMillis != 0) output.writeInt64(8, expirationTimeMillis);
    if (durationMillis != 0) output.writeInt64(9, durationMillis);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (headline != null && !headline.isEmpty()) size += ProtoWriter.computeStringSize(1, headline);
    if (subtitle != null && !subtitle.isEmpty()) size += ProtoWriter.computeStringSize(2, subtitle);
    if (detail != null && !detail.isEmpty()) size += ProtoWriter.computeStringSize(3, detail);
    if (imageUrl != null && !imageUrl.isEmpty()) size += ProtoWriter.computeStringSize(4, imageUrl);
    size += ProtoWriter.computeMessagesSize(5, prices);
    size += ProtoWriter.computeMessagesSize(6, targets);
    if (timestamp != 0) size += ProtoWriter.computeInt64Size(7, timestamp);
    if (expirationTimeMillis != 0) size += ProtoWriter.computeInt64Size(8, expirationTimeMillis);
    if (durationMillis != 0) size += ProtoWriter.computeInt64Size(9, durationMillis);
    return size;
  }

  /** Copy that shares no nested message or array with this one. */
  ConsumerPromotion deepCopy() {
    // Serializes this message and parses the bytes into a fresh instance, so nothing nested is
    // shared; any tag mergeFrom skipped is absent, and a null string comes back empty. A parse
    // failure on bytes this class just wrote is treated as impossible and surfaces as
    // AssertionError.
    try {
      return Identifiable.mergeFrom(new ConsumerPromotion(), Identifiable.toByteArray(this));
    } catch (ProtoParseException e) {
      throw new AssertionError(e);
    }
  }
}
