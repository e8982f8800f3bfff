/*
 * Holds an int32 kind (field 1) and a nested ErrorInfo (field 2); writeTo and
 * computeSerializedSize test the same conditions so the computed size matches the bytes written.
 */
package unnamed;

/** Log-event record of an offline request error. */
public final class ErrorDetails extends Identifiable {
  public int kind = 0;
  public ErrorInfo errorCodeInfo = null;

  @Override
  public ErrorDetails mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          kind = input.readInt32();
          break;
        case 18:
          // Tag 18 is field 2 as a length-delimited message; a null errorCodeInfo counts as absent
          // and is not written.
          errorCodeInfo = input.readMessage(errorCodeInfo, ErrorInfo::new);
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
    if (kind != 0) output.writeInt32(1, kind);
    if (errorCodeInfo != null) output.writeMessage(2, errorCodeInfo);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (kind != 0) size += ProtoWriter.computeInt32Size(1, kind);
    if (errorCodeInfo != null) size += ProtoWriter.computeMessageSize(2, errorCodeInfo);
    return size;
  }
}
