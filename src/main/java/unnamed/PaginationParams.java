/*
 * Encodes a page request as three optional protobuf fields: a start index, a maximum count and a
 * continuation token. Zero numbers and null or empty tokens are left off the wire, and reading
 * them back yields the same defaults.
 */
package unnamed;

/** Paging of a receipt list request. */
public final class PaginationParams extends Identifiable {
  public int startIndex = 0;
  public int maxResults = 0;
  public String token = "";

  @Override
  public PaginationParams mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          startIndex = input.readInt32();
          break;
        // Tag 16 is field 2 as a varint: (2 << 3) | 0.
        case 16:
          maxResults = input.readInt32();
          break;
        // Tag 26 is field 3 with the length-delimited wire type: (3 << 3) | 2.
        case 26:
          token = input.readString();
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
    if (startIndex != 0) output.writeInt32(1, startIndex);
    if (maxResults != 0) output.writeInt32(2, maxResults);
    // A null or empty token is written as nothing, and it reads back as the default "".
    if (token != null && !token.isEmpty()) output.writeString(3, token);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (startIndex != 0) size += ProtoWriter.computeInt32Size(1, startIndex);
    if (maxResults != 0) size += ProtoWriter.computeInt32Size(2, maxResults);
    if (token != null && !token.isEmpty()) size += ProtoWriter.computeStringSize(3, token);
    return size;
  }
}
