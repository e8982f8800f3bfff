/*
 * Reads and writes one account name as protobuf string field 1, leaving it out when it is empty.
 */
package unnamed;

/** Account named in a log event. */
public final class AccountRef extends Identifiable {
  public String accountName = "";

  @Override
  public AccountRef mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        // A zero tag, which no real field has, ends the read and returns this message.
        case 0:
          return this;
        case 10:
          accountName = input.readString();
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
    // A null or empty name writes nothing, so it decodes back as the empty string.
    if (accountName != null && !accountName.isEmpty()) output.writeString(1, accountName);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (accountName != null && !accountName.isEmpty()) size += ProtoWriter.computeStringSize(1, accountName);
    return size;
  }
}
