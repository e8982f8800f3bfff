// Stand-in for the protocol buffers nano runtime: reads protocol buffer wire format from a byte array.
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.IntFunction;
import java.util.function.Supplier;

/**
 * Reads tags and values from a byte array. Malformed input throws {@link Malformed}, an unchecked
 * error that {@link Identifiable#mergeFrom(Identifiable, byte[])} turns into a
 * {@link ProtoParseException}.
 */
public final class ProtoReader {

  private static final int MAX_DEPTH = 64;

  private final byte[] buffer;
  private final int start;
  private int position;
  private int end;
  private int limit;
  private int lastTag;
  private int depth;

  private ProtoReader(byte[] buffer, int offset, int length) {
    this.buffer = buffer;
    this.start = offset;
    this.position = offset;
    this.end = offset + length;
    this.limit = end;
  }

  public static ProtoReader newInstance(byte[] buffer) {
    return new ProtoReader(buffer, 0, buffer.length);
  }

  public static ProtoReader newInstance(byte[] buffer, int offset, int length) {
    return new ProtoReader(buffer, offset, length);
  }

  /** Returns the next tag, or 0 at the end of the input or of the current message. */
  public int readTag() {
    if (position >= limit) {
      lastTag = 0;
      return 0;
    }
    lastTag = readRawVarint32();
    if (lastTag == 0 || (lastTag >>> 3) == 0) {
      throw new Malformed("Invalid tag");
    }
    return lastTag;
  }

  /** Skips the field of the given tag; false if the tag ends a group. */
  public boolean skipField(int tag) {
    switch (tag & 7) {
      case 0:
        readRawVarint64();
        return true;
      case 1:
        skipRawBytes(8);
        return true;
      case 2:
        skipRawBytes(readRawVarint32());
        return true;
      case 3:
        int group;
        do {
          group = readTag();
        } while (group != 0 && skipField(group));
        if (lastTag != (((tag >>> 3) << 3) | 4)) {
          throw new Malformed("Unterminated group");
        }
        return true;
      case 4:
        return false;
      case 5:
        skipRawBytes(4);
        return true;
      default:
        throw new Malformed("Invalid wire type");
    }
  }

  public double readDouble() {
    return Double.longBitsToDouble(readRawLittleEndian64());
  }

  public float readFloat() {
    return Float.intBitsToFloat(readRawLittleEndian32());
  }

  public long readInt64() {
    return readRawVarint64();
  }

  public int readInt32() {
    return readRawVarint32();
  }

  public int readEnum() {
    return readRawVarint32();
  }

  public int readSInt32() {
    int n = readRawVarint32();
    return (n >>> 1) ^ -(n & 1);
  }

  public long readSInt64() {
    long n = readRawVarint64();
    return (n >>> 1) ^ -(n & 1);
  }

  public boolean readBool() {
    return readRawVarint64() != 0;
  }

  public String readString() {
    int size = readRawVarint32();
    checkAvailable(size);
    String value = new String(buffer, position, size, StandardCharsets.UTF_8);
    position += size;
    return value;
  }

  public byte[] readBytes() {
    int size = readRawVarint32();
    checkAvailable(size);
    byte[] value = new byte[size];
    System.arraycopy(buffer, position, value, 0, size);
    position += size;
    return value;
  }

  /** Reads a length-delimited message and merges it into {@code message}. */
  public void readMessage(Identifiable message) {
    int size = readRawVarint32();
    if (depth >= MAX_DEPTH) {
      throw new Malformed("Message nested too deeply");
    }
    int oldLimit = pushLimit(size);
    depth++;
    message.mergeFrom(this);
    if (lastTag != 0) {
      throw new Malformed("Message ended inside a group");
    }
    depth--;
    limit = oldLimit;
  }

  /** Merges a length-delimited message into {@code message}, made by {@code factory} if null. */
  public <T extends Identifiable> T readMessage(T message, Supplier<T> factory) {
    if (message == null) {
      message = factory.get();
    }
    readMessage(message);
    return message;
  }

  /** Appends the run of {@code tag} messages that starts here ({@code tag} was just read). */
  public <T extends Identifiable> T[] readMessages(
      int tag, T[] old, Supplier<T> factory, IntFunction<T[]> arrayFactory) {
    int oldLength = old == null ? 0 : old.length;
    T[] result = arrayFactory.apply(oldLength + ProtoWireFormat.getRepeatedFieldArrayLength(this, tag));
    for (int i = 0; i < result.length; i++) {
      if (i < oldLength) {
        result[i] = old[i];
        continue;
      }
      if (i > oldLength) {
        readTag();
      }
      result[i] = factory.get();
      readMessage(result[i]);
    }
    return result;
  }

  /** Appends the run of {@code tag} strings that starts here ({@code tag} was just read). */
  public String[] readStrings(int tag, String[] old) {
    int oldLength = old == null ? 0 : old.length;
    String[] result = new String[oldLength + ProtoWireFormat.getRepeatedFieldArrayLength(this, tag)];
    for (int i = 0; i < result.length; i++) {
      if (i < oldLength) {
        result[i] = old[i];
        continue;
      }
      if (i > oldLength) {
        readTag();
      }
      result[i] = readString();
    }
    return result;
  }

  /** Appends the int32 values of {@code tag}, one run of varints or one packed field. */
  public int[] readInts(int tag, int[] old) {
    long[] values = readLongs(tag, null);
    int oldLength = old == null ? 0 : old.length;
    int[] result = old == null ? new int[values.length] : Arrays.copyOf(old, oldLength + values.length);
    for (int i = 0; i < values.length; i++) {
      result[oldLength + i] = (int) values[i];
    }
    return result;
  }

  /** Appends the int64 values of {@code tag}, one run of varints or one packed field. */
  public long[] readLongs(int tag, long[] old) {
    int oldLength = old == null ? 0 : old.length;
    long[] result;
    if ((tag & 7) == ProtoWireFormat.WIRETYPE_LENGTH_DELIMITED) {
      int oldLimit = pushLimit(readRawVarint32());
      int startPosition = position;
      int count = 0;
      while (!isAtEnd()) {
        readRawVarint64();
        count++;
      }
      position = startPosition;
      result = old == null ? new long[count] : Arrays.copyOf(old, oldLength + count);
      for (int i = oldLength; i < result.length; i++) {
        result[i] = readRawVarint64();
      }
      popLimit(oldLimit);
    } else {
      int count = ProtoWireFormat.getRepeatedFieldArrayLength(this, tag);
      result = old == null ? new long[count] : Arrays.copyOf(old, oldLength + count);
      for (int i = oldLength; i < result.length; i++) {
        if (i > oldLength) {
          readTag();
        }
        result[i] = readRawVarint64();
      }
    }
    return result;
  }

  /** Limits reading to the next {@code size} bytes; returns the limit to restore with popLimit. */
  public int pushLimit(int size) {
    checkAvailable(size);
    int oldLimit = limit;
    limit = position + size;
    return oldLimit;
  }

  public void popLimit(int oldLimit) {
    limit = oldLimit;
  }

  /** The tag last returned by readTag; 0 after the end of input. */
  public int getLastTag() {
    return lastTag;
  }

  public boolean isAtEnd() {
    return position >= limit;
  }

  public int getPosition() {
    return position - start;
  }

  public void rewindToPosition(int newPosition) {
    position = start + newPosition;
  }

  public int readRawVarint32() {
    return (int) readRawVarint64();
  }

  public long readRawVarint64() {
    long result = 0;
    for (int shift = 0; shift < 64; shift += 7) {
      byte b = readRawByte();
      result |= (long) (b & 0x7F) << shift;
      if ((b & 0x80) == 0) {
        return result;
      }
    }
    throw new Malformed("Malformed varint");
  }

  public int readRawLittleEndian32() {
    checkAvailable(4);
    int value = 0;
    for (int i = 0; i < 4; i++) {
      value |= (buffer[position++] & 0xFF) << (8 * i);
    }
    return value;
  }

  public long readRawLittleEndian64() {
    checkAvailable(8);
    long value = 0;
    for (int i = 0; i < 8; i++) {
      value |= (long) (buffer[position++] & 0xFF) << (8 * i);
    }
    return value;
  }

  private byte readRawByte() {
    checkAvailable(1);
    return buffer[position++];
  }

  private void skipRawBytes(int size) {
    checkAvailable(size);
    position += size;
  }

  private void checkAvailable(int size) {
    if (size < 0) {
      throw new Malformed("Negative size");
    }
    if (size > limit - position) {
      throw new Malformed("Truncated message");
    }
  }

  /** Unchecked form of a parse error, raised while reading. */
  static final class Malformed extends RuntimeException {
    Malformed(String message) {
      super(message);
    }
  }
}
