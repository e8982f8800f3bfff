// Stand-in for the protocol buffers runtime: UnknownFieldSet.Builder.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class UnknownFieldSetBuilder {
  private final ByteArrayOutputStream fields = new ByteArrayOutputStream();

  UnknownFieldSetBuilder() {
  }

  /** Keeps a varint field, e.g. an enum number the message does not know. */
  public UnknownFieldSetBuilder addVarint(int fieldNumber, long value) {
    writeVarint(fieldNumber << 3);
    writeVarint(value);
    return this;
  }

  /** Copies the field whose tag was just read from input; false for an end-group tag. */
  public boolean mergeFieldFrom(int tag, CodedInput input) throws IOException {
    int start = input.getPosition();
    if (!input.skipField(tag)) {
      return false;
    }
    writeVarint(tag);
    byte[] value = input.bytesBetween(start, input.getPosition());
    fields.write(value, 0, value.length);
    return true;
  }

  public UnknownFieldSetBuilder mergeFrom(UnknownFieldSet other) {
    fields.write(other.encoded, 0, other.encoded.length);
    return this;
  }

  public UnknownFieldSet build() {
    return fields.size() == 0 ? UnknownFieldSet.getDefaultInstance() : new UnknownFieldSet(fields.toByteArray());
  }

  private void writeVarint(long value) {
    while ((value & ~0x7FL) != 0) {
      fields.write((int) ((value & 0x7F) | 0x80));
      value >>>= 7;
    }
    fields.write((int) value);
  }
}
