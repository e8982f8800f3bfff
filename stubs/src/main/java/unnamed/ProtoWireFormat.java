// Stand-in for the protocol buffers nano runtime: wire-format constants and the repeated-field counter.
package unnamed;

public final class ProtoWireFormat {

  public static final int WIRETYPE_VARINT = 0;
  public static final int WIRETYPE_FIXED64 = 1;
  public static final int WIRETYPE_LENGTH_DELIMITED = 2;
  public static final int WIRETYPE_FIXED32 = 5;

  public static final int[] EMPTY_INT_ARRAY = {};
  public static final long[] EMPTY_LONG_ARRAY = {};
  public static final String[] EMPTY_STRING_ARRAY = {};
  public static final byte[] EMPTY_BYTES = {};

  private ProtoWireFormat() {}

  public static int makeTag(int fieldNumber, int wireType) {
    return (fieldNumber << 3) | wireType;
  }

  /**
   * Called just after {@code tag} was read: counts that field and the run of fields with the same
   * tag that directly follow it, then rewinds so the first value is read next.
   */
  public static int getRepeatedFieldArrayLength(ProtoReader input, int tag) {
    int startPosition = input.getPosition();
    input.skipField(tag);
    int count = 1;
    while (input.readTag() == tag) {
      input.skipField(tag);
      count++;
    }
    input.rewindToPosition(startPosition);
    return count;
  }
}
