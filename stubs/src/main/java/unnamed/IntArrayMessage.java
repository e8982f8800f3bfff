// Stand-in for Google Play services' small list message used in place data columns: repeated int32 values (1) and strings (2).
package unnamed;

public final class IntArrayMessage extends Identifiable {
  public int[] values = new int[0];
  public String[] strings = new String[0];

  @Override
  public IntArrayMessage mergeFrom(ProtoReader input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
        case 10:
          values = input.readInts(tag, values);
          break;
        case 18:
          strings = input.readStrings(tag, strings);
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
    if (values != null) {
      for (int value : values) {
        output.writeInt32(1, value);
      }
    }
    if (strings != null) {
      for (String value : strings) {
        if (value != null) {
          output.writeString(2, value);
        }
      }
    }
  }

  @Override
  protected int computeSerializedSize() {
    int size = 0;
    if (values != null) {
      for (int value : values) {
        size += ProtoWriter.computeInt32Size(1, value);
      }
    }
    if (strings != null) {
      for (String value : strings) {
        if (value != null) {
          size += ProtoWriter.computeStringSize(2, value);
        }
      }
    }
    return size;
  }
}
