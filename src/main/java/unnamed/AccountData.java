/*
 * Reads and writes a name and an id as protobuf string fields 1 and 2, writing each only when
 * non-empty and sizing exactly what it writes.
 */
package unnamed;

/** Log-event record of the first checked-in store. */
public final class AccountData extends Identifiable {
  public String name = "";
  public String id = "";

  @Override
  public AccountData mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2); 18 is field 2.
        case 10:
          name = input.readString();
          break;
        case 18:
          id = input.readString();
          break;
        default:
          // Unknown fields are skipped; if skipField reports false, reading stops and keeps what
          // has been read so far.
          if (!input.skipField(tag)) {
            return this;
          }
      }
    }
  }

  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriteException {
    if (name != null && !name.isEmpty()) output.writeString(1, name);
    if (id != null && !id.isEmpty()) output.writeString(2, id);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (name != null && !name.isEmpty()) size += ProtoWriter.computeStringSize(1, name);
    if (id != null && !id.isEmpty()) size += ProtoWriter.computeStringSize(2, id);
    return size;
  }
}
