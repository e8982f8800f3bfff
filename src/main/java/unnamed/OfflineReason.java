/*
 * Carries one integer reason code in protobuf encoding. mergeFrom reads tags until readTag returns
 * 0. writeTo and computeSerializedSize both leave out a zero reason, so the two always agree on
 * the byte count.
 */
package unnamed;

/** Log-event record of why a check-in went offline. */
public final class OfflineReason extends Identifiable {
  public int reason = 0;

  @Override
  public OfflineReason mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          reason = input.readInt32();
          break;
        default:
          // An unknown tag is skipped; a false result from skipField ends the read early.
          if (!input.skipField(tag)) {
            return this;
          }
      }
    }
  }

  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriteException {
    if (reason != 0) output.writeInt32(1, reason);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (reason != 0) size += ProtoWriter.computeInt32Size(1, reason);
    return size;
  }
}
