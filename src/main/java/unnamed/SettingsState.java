/*
 * Holds a payment instrument's ids, display strings, card type, status codes and sort keys, and
 * reads and writes them as wire fields 1 to 8. mergeFrom dispatches on tags until tag 0 or a field
 * skipField refuses; writeTo and computeSerializedSize walk the same fields in the same order with
 * the same default checks.
 */
package unnamed;

/** A payment instrument; statusCodes holds its problems, 2 meaning it must be updated. */
public final class SettingsState extends Identifiable {
  public String id = "";
  public String name = "";
  public String description = "";
  public String lastDigits = "";
  public int cardType = 0;
  /**
   * Starts as the shared empty array rather than null; writeTo and computeSerializedSize pass it
   * on with no null check.
   */
  public int[] statusCodes = ProtoWireFormat.EMPTY_INT_ARRAY;
  public int sortRank = 0;
  public long sortTime = 0L;

  @Override
  public SettingsState mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          id = input.readString();
          break;
        case 18:
          name = input.readString();
          break;
        case 26:
          description = input.readString();
          break;
        case 34:
          lastDigits = input.readString();
          break;
        case 40:
          cardType = input.readInt32();
          break;
        // Field 6 may arrive as separate varints (tag 48 = 6 * 8 + 0) or as one length-delimited
        // packed run (tag 50 = 6 * 8 + 2); both go to readInts with the tag and the array held so
        // far.
        case 48:
        case 50:
          statusCodes = input.readInts(tag, statusCodes);
          break;
        case 56:
          sortRank = input.readInt32();
          break;
        // Tag 64 is field 8 as a varint, read as 64 bits.
        case 64:
          sortTime = input.readInt64();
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
    if (name != null && !name.isEmpty()) output.writeString(2, name);
    if (description != null && !description.isEmpty()) output.writeString(3, description);
    if (lastDigits != null && !lastDigits.isEmpty()) output.writeString(4, lastDigits);
    if (cardType != 0) output.writeInt32(5, cardType);
    output.writeInts(6, statusCodes);
    if (sortRank != 0) output.writeInt32(7, sortRank);
    if (sortTime != 0) output.writeInt64(8, sortTime);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (id != null && !id.isEmpty()) size += ProtoWriter.computeStringSize(1, id);
    if (name != null && !name.isEmpty()) size += ProtoWriter.computeStringSize(2, name);
    if (description != null && !description.isEmpty()) size += ProtoWriter.computeStringSize(3, description);
    if (lastDigits != null && !lastDigits.isEmpty()) size += ProtoWriter.computeStringSize(4, lastDigits);
    if (cardType != 0) size += ProtoWriter.computeInt32Size(5, cardType);
    size += ProtoWriter.computeIntsSize(6, statusCodes);
    if (sortRank != 0) size += ProtoWriter.computeInt32Size(7, sortRank);
    if (sortTime != 0) size += ProtoWriter.computeInt64Size(8, sortTime);
    return size;
  }
}
