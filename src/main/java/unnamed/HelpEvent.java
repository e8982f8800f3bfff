/*
 * Reads and writes an int32 type (field 1) and two strings, requestId and transactionId (fields 2
 * and 3), in protobuf wire format, leaving out zero, null and empty values.
 */
package unnamed;

/** Log-event record of a notification. */
public final class HelpEvent extends Identifiable {
  public int type = 0;
  public String requestId = "";
  public String transactionId = "";

  @Override
  public HelpEvent mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          type = input.readInt32();
          break;
        case 18:
          requestId = input.readString();
          break;
        // Tag 26 is field 3, length-delimited (3*8+2); a repeated occurrence overwrites the
        // earlier value, so the last one read wins.
        case 26:
          transactionId = input.readString();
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
    if (type != 0) output.writeInt32(1, type);
    if (requestId != null && !requestId.isEmpty()) output.writeString(2, requestId);
    // A string set to "" and one never set both leave the field out, so a reader cannot tell them
    // apart.
    if (transactionId != null && !transactionId.isEmpty()) output.writeString(3, transactionId);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (type != 0) size += ProtoWriter.computeInt32Size(1, type);
    if (requestId != null && !requestId.isEmpty()) size += ProtoWriter.computeStringSize(2, requestId);
    if (transactionId != null && !transactionId.isEmpty()) size += ProtoWriter.computeStringSize(3, transactionId);
    return size;
  }
}
