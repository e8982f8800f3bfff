/*
 * Holds a repeated consumer id list and two strings, parsed by the tag loop in mergeFrom and
 * written and sized field by field in ascending number.
 */
package unnamed;

/** Offline credentials: one-time consumer ids, a Base64 AES key and the notification id. */
public final class CreateCredentialsResponse extends Identifiable {
  /**
   * Tag 10 may repeat; each occurrence goes to readStrings with the current array, and its result
   * replaces this field.
   */
  public String[] consumerIds = ProtoWireFormat.EMPTY_STRING_ARRAY;
  /**
   * Kept as the text received; an empty key is left off the wire and cannot be told apart from one
   * never set.
   */
  public String encryptionKey = "";
  public String notificationId = "";

  @Override
  public CreateCredentialsResponse mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          consumerIds = input.readStrings(tag, consumerIds);
          break;
        case 18:
          encryptionKey = input.readString();
          break;
        case 26:
          notificationId = input.readString();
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
    output.writeStrings(1, consumerIds);
    if (encryptionKey != null && !encryptionKey.isEmpty()) output.writeString(2, encryptionKey);
    if (notificationId != null && !notificationId.isEmpty()) output.writeString(3, notificationId);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    size += ProtoWriter.computeStringsSize(1, consumerIds);
    if (encryptionKey != null && !encryptionKey.isEmpty()) size += ProtoWriter.computeStringSize(2, encryptionKey);
    if (notificationId != null && !notificationId.isEmpty()) size += ProtoWriter.computeStringSize(3, notificationId);
    return size;
  }
}
