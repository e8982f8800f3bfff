/*
 * Decodes and encodes a two-field message in protocol buffer wire format: mergeFrom reads tags
 * into type and accountRef, while writeTo and computeSerializedSize leave out fields still at
 * their defaults, so both must list the same fields and numbers.
 */
package unnamed;

/** Log-event sub-request about an account. */
public final class SubRequest extends Identifiable {
  public int type = 0;
  public AccountRef accountRef = null;

  @Override
  public SubRequest mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is field 1 as a varint (1 << 3 | 0); tag 18 below is field 2, length-delimited (2
        // << 3 | 2).
        case 8:
          type = input.readInt32();
          break;
        case 18:
          accountRef = input.readMessage(accountRef, AccountRef::new);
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
    if (accountRef != null) output.writeMessage(2, accountRef);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (type != 0) size += ProtoWriter.computeInt32Size(1, type);
    if (accountRef != null) size += ProtoWriter.computeMessageSize(2, accountRef);
    return size;
  }
}
