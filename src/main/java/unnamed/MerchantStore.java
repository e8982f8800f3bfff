/*
 * Names a merchant's store by a string id and a name, both length-delimited fields (tags 10 and
 * 18), and converts them to and from protobuf wire format, omitting null or empty strings.
 */
package unnamed;

/** A store of a merchant, by id and name. */
public final class MerchantStore extends Identifiable {
  public String id = "";
  public String name = "";

  @Override
  public MerchantStore mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          id = input.readString();
          break;
        case 18:
          name = input.readString();
          break;
        default:
          if (!input.skipField(tag)) {
            return this;
          }
      }
    }
  }

  /**
   * Null and empty both leave a field off the wire, so a reader gets back the default "" in either
   * case.
   */
  @Override
  public void writeTo(ProtoWriter output) throws ProtoWriteException {
    if (id != null && !id.isEmpty()) output.writeString(1, id);
    if (name != null && !name.isEmpty()) output.writeString(2, name);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (id != null && !id.isEmpty()) size += ProtoWriter.computeStringSize(1, id);
    if (name != null && !name.isEmpty()) size += ProtoWriter.computeStringSize(2, name);
    return size;
  }
}
