/*
 * Serializes a reward's label, description and Money amount as protobuf fields 1 to 3; empty
 * strings and a null amount are neither written nor counted, so they read back as the field
 * defaults.
 */
package unnamed;

/** A reward earned with a purchase. */
public final class RewardItem extends Identifiable {
  public String label = "";
  public String description = "";
  public Money amount = null;

  @Override
  public RewardItem mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          label = input.readString();
          break;
        // Tag 18 is field 2, length-delimited: (2 << 3) | 2; strings and messages share this wire
        // type.
        case 18:
          description = input.readString();
          break;
        case 26:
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
    if (label != null && !label.isEmpty()) output.writeString(1, label);
    if (description != null && !description.isEmpty()) output.writeString(2, description);
    if (amount != null) output.writeMessage(3, amount);
  }

  /**
   * Uses the same three conditions as writeTo, so the counted size matches the bytes written.
   */
  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (label != null && !label.isEmpty()) size += ProtoWriter.computeStringSize(1, label);
    if (description != null && !description.isEmpty()) size += ProtoWriter.computeStringSize(2, description);
    if (amount != null) size += ProtoWriter.computeMessageSize(3, amount);
    return size;
  }
}
