/*
 * Holds a repeated string field 1 of address lines, which starts as
 * ProtoWireFormat.EMPTY_STRING_ARRAY rather than null.
 */
package unnamed;

/** Address of a store, as lines. */
public final class PostalAddress extends Identifiable {
  public String[] lines = ProtoWireFormat.EMPTY_STRING_ARRAY;

  @Override
  public PostalAddress mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          // Each tag-10 occurrence passes the current array to readStrings, and its result
          // replaces lines.
          lines = input.readStrings(tag, lines);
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
    // There is no emptiness check here: the whole array goes to writeStrings under field 1, and
    // computeStringsSize counts the same array.
    output.writeStrings(1, lines);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    size += ProtoWriter.computeStringsSize(1, lines);
    return size;
  }

  /** Copy that shares no nested message or array with this one. */
  PostalAddress deepCopy() {
    try {
      // Round-trips through bytes this object has just written, so a parse failure is treated as
      // impossible and raised as an AssertionError.
      return Identifiable.mergeFrom(new PostalAddress(), Identifiable.toByteArray(this));
    } catch (ProtoParseException e) {
      throw new AssertionError(e);
    }
  }
}
