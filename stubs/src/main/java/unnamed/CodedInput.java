// Stand-in for the protocol buffers runtime: CodedInputStream, reading the wire format from a byte array.
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class CodedInput {
  private final byte[] buffer;
  private int position;
  private int limit;
  private int lastTag;

  private CodedInput(byte[] buffer) {
    this.buffer = buffer;
    this.limit = buffer.length;
  }

  public static CodedInput newInstance(byte[] buffer) {
    return new CodedInput(buffer);
  }

  /** Returns the next tag (field number << 3 | wire type), or 0 at the end of the input or limit. */
  public int readTag() throws IOException {
    if (position == limit) {
      lastTag = 0;
      return 0;
    }
    lastTag = (int) readRawVarint64();
    if ((lastTag >>> 3) == 0) {
      throw new InvalidMessageException("Protocol message contained an invalid tag (zero).");
    }
    return lastTag;
  }

  public void checkLastTagWas(int value) throws InvalidMessageException {
    if (lastTag != value) {
      throw new InvalidMessageException("Protocol message end-group tag did not match expected tag.");
    }
  }

  /** Skips the field whose tag was just read; false for an end-group tag. */
  public boolean skipField(int tag) throws IOException {
    switch (tag & 7) {
      case 0:
        readRawVarint64();
        return true;
      case 1:
        skipRawBytes(8);
        return true;
      case 2:
        skipRawBytes(readLength());
        return true;
      case 3:
        int inner;
        do {
          inner = readTag();
        } while (inner != 0 && skipField(inner));
        checkLastTagWas(((tag >>> 3) << 3) | 4);
        return true;
      case 4:
        return false;
      case 5:
        skipRawBytes(4);
        return true;
      default:
        throw new InvalidMessageException("Protocol message tag had invalid wire type.");
    }
  }

  public long readInt64() throws IOException {
    return readRawVarint64();
  }

  public int readInt32() throws IOException {
    return (int) readRawVarint64();
  }

  public int readEnum() throws IOException {
    return (int) readRawVarint64();
  }

  public boolean readBool() throws IOException {
    return readRawVarint64() != 0;
  }

  public double readDouble() throws IOException {
    return Double.longBitsToDouble(readRawLittleEndian(8));
  }

  public float readFloat() throws IOException {
    return Float.intBitsToFloat((int) readRawLittleEndian(4));
  }

  public ByteString readBytes() throws IOException {
    int size = readLength();
    skipRawBytes(size);
    return new ByteString(Arrays.copyOfRange(buffer, position - size, position));
  }

  /** Reads a length-delimited sub-message with the given parser. */
  public <T> T readMessage(MessageParser<T> parser, ExtensionRegistry extensionRegistry) throws IOException {
    int size = readLength();
    if (size > limit - position) {
      throw truncated();
    }
    int oldLimit = limit;
    limit = position + size;
    // This stub counts no nesting depth before handing off to the parser, unlike CodedInputStream,
    // whose readMessage throws an InvalidProtocolBufferException once sub-messages nest deeper
    // than its recursion limit.
    T result = parser.parsePartialFrom(this, extensionRegistry);
    checkLastTagWas(0);
    limit = oldLimit;
    return result;
  }

  int getPosition() {
    return position;
  }

  byte[] bytesBetween(int start, int end) {
    return Arrays.copyOfRange(buffer, start, end);
  }

  private int readLength() throws IOException {
    int size = (int) readRawVarint64();
    if (size < 0) {
      throw new InvalidMessageException("Encountered an embedded string or message which claimed to have negative size.");
    }
    return size;
  }

  private long readRawVarint64() throws IOException {
    long result = 0;
    for (int shift = 0; shift < 64; shift += 7) {
      if (position == limit) {
        throw truncated();
      }
      byte b = buffer[position++];
      result |= (long) (b & 0x7F) << shift;
      if ((b & 0x80) == 0) {
        return result;
      }
    }
    throw new InvalidMessageException("Encountered a malformed varint.");
  }

  private long readRawLittleEndian(int count) throws IOException {
    skipRawBytes(count);
    long result = 0;
    for (int i = 1; i <= count; i++) {
      result = (result << 8) | (buffer[position - i] & 0xFFL);
    }
    return result;
  }

  private void skipRawBytes(int count) throws IOException {
    if (count > limit - position) {
      throw truncated();
    }
    position += count;
  }

  private static InvalidMessageException truncated() {
    return new InvalidMessageException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
  }
}
