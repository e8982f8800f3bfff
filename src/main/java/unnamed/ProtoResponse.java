/*
 * Parses and writes a reply body made of one optional Results message, which in turn holds a
 * repeated ProtoResponseItem field 1. Both levels read tags until readTag returns 0 or skipField
 * refuses. Each size method counts what its writeTo emits.
 */
package unnamed;

/** Body of an error reply. */
public final class ProtoResponse extends Identifiable {
  public ProtoResponse.Results results = null;

  @Override
  public ProtoResponse mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          results = input.readMessage(results, ProtoResponse.Results::new);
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
    if (results != null) output.writeMessage(1, results);
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (results != null) size += ProtoWriter.computeMessageSize(1, results);
    return size;
  }

  /** Results of an error reply. */
  public static final class Results extends Identifiable {
    /**
     * Starts as a zero-length array rather than null, so writeMessages and computeMessagesSize get
     * an array even when no item was read.
     */
    public ProtoResponseItem[] items = new ProtoResponseItem[0];

    @Override
    public Results mergeFrom(ProtoReader input) {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            // Each tag-10 occurrence hands the current array, an item constructor and an array
            // constructor to readMessages, and its result replaces items.
            items = input.readMessages(tag, items, ProtoResponseItem::new, ProtoResponseItem[]::new);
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
      output.writeMessages(1, items);
    }

    @Override
    protected int computeSerializedSize() {
      int size = 0;
      size += ProtoWriter.computeMessagesSize(1, items);
      return size;
    }
  }
}
