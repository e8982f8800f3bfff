/*
 * Carries an optional RequestMetaData as field 1 and converts it to and from the protobuf wire
 * format.
 */
package unnamed;

/** Asks for offline consumer credentials. */
public final class CreateCredentialsRequest extends Identifiable {
  /**
   * Null means absent: writeTo and computeSerializedSize both skip field 1 while it is null,
   * giving an empty message of size 0.
   */
  public RequestMetaData metadata = null;

  @Override
  public CreateCredentialsRequest mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          metadata = input.readMessage(metadata, RequestMetaData::new);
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
    if (metadata != null) output.writeMessage(1, metadata);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (metadata != null) size += ProtoWriter.computeMessageSize(1, metadata);
    return size;
  }
}
