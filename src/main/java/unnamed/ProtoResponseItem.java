/*
 * Carries one error code through protobuf wire format; writeTo and computeSerializedSize must
 * agree, since both skip a null or empty code.
 */
package unnamed;

/** One result of an error reply. */
public final class ProtoResponseItem extends Identifiable {
  public String errorCode = "";

  @Override
  public ProtoResponseItem mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1, length-delimited: (1 << 3) | 2.
        case 10:
          errorCode = input.readString();
          break;
        default:
          // Unknown fields are skipped; a false result from skipField ends parsing with what was
          // read so far.
          if (!input.skipField(tag)) {
            return this;
          }
      }
    }
  }

  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriteException {
    if (errorCode != null && !errorCode.isEmpty()) output.writeString(1, errorCode);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (errorCode != null && !errorCode.isEmpty()) size += ProtoWriter.computeStringSize(1, errorCode);
    return size;
  }
}
