// Stand-in for the protocol buffers runtime: UnknownFieldSet, the fields a message did not recognise, kept as read.
package unnamed;

public final class UnknownFieldSet {
  private static final UnknownFieldSet EMPTY = new UnknownFieldSet(new byte[0]);
  /** The fields in wire form, tags included, in the order they were read or added. */
  final byte[] encoded;

  UnknownFieldSet(byte[] encoded) {
    this.encoded = encoded;
  }

  public static UnknownFieldSet getDefaultInstance() {
    return EMPTY;
  }

  public static UnknownFieldSetBuilder newBuilder() {
    return new UnknownFieldSetBuilder();
  }

  public void writeTo(CodedOutput output) throws CodecException {
    output.writeRawBytes(encoded);
  }

  public int getSerializedSize() {
    return encoded.length;
  }
}
