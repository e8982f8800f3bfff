/*
 * Holds two optional nested Card messages and converts them to and from the protobuf wire format.
 * mergeFrom reads tags until the input ends, and writeTo emits each non-null card as a
 * length-delimited field. computeSerializedSize counts exactly what writeTo emits.
 */
package unnamed;

/** A payment source of a receipt. */
public final class PaymentInfo extends Identifiable {
  public PaymentInfo.Card card = null;
  public PaymentInfo.Card instrument = null;

  @Override
  public PaymentInfo mergeFrom(ProtoReader input) {
    // Each tag is the field number times eight plus the wire type, so 10 is field 1 and 18 is
    // field 2, both length-delimited (type 2).
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          card = input.readMessage(card, PaymentInfo.Card::new);
          break;
        case 18:
          instrument = input.readMessage(instrument, PaymentInfo.Card::new);
          break;
        default:
          // Unknown fields are skipped; when skipField returns false, parsing ends with what has
          // been read so far.
          if (!input.skipField(tag)) {
            return this;
          }
      }
    }
  }

  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriteException {
    if (card != null) output.writeMessage(1, card);
    if (instrument != null) output.writeMessage(2, instrument);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (card != null) size += ProtoWriter.computeMessageSize(1, card);
    if (instrument != null) size += ProtoWriter.computeMessageSize(2, instrument);
    return size;
  }

  /** A card or other instrument, by display name. */
  public static final class Card extends Identifiable {
    public String displayName = "";

    @Override
    public Card mergeFrom(ProtoReader input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            displayName = input.readString();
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
      // A null or empty name is not written, so it reads back as the default empty string.
      if (displayName != null && !displayName.isEmpty()) output.writeString(1, displayName);
    }

    @Override
    protected int computeSerializedSize() {
      int size = 0;
      if (displayName != null && !displayName.isEmpty()) size += ProtoWriter.computeStringSize(1, displayName);
      return size;
    }
  }
}
