// Stand-in for the protocol buffers nano runtime: writes protocol buffer wire format into a byte array.
package unnamed;

import java.nio.charset.StandardCharsets;

/** Writes tags and values into a fixed byte array, and computes the sizes they take. */
public final class ProtoWriter {

  private final byte[] buffer;
  private final int limit;
  private int position;

  private ProtoWriter(byte[] buffer, int offset, int length) {
    this.buffer = buffer;
    this.position = offset;
    this.limit = offset + length;
  }

  public static ProtoWriter newInstance(byte[] buffer) {
    return new ProtoWriter(buffer, 0, buffer.length);
  }

  public static ProtoWriter newInstance(byte[] buffer, int offset, int length) {
    return new ProtoWriter(buffer, offset, length);
  }

  public int spaceLeft() {
    return limit - position;
  }

  public void writeDouble(int field, double value) throws ProtoWriteException {
    writeTag(field, ProtoWireFormat.WIRETYPE_FIXED64);
    writeRawLittleEndian64(Double.doubleToLongBits(value));
  }

  public void writeFloat(int field, float value) throws ProtoWriteException {
    writeTag(field, ProtoWireFormat.WIRETYPE_FIXED32);
    writeRawLittleEndian32(Float.floatToIntBits(value));
  }

  public void writeInt64(int field, long value) throws ProtoWriteException {
    writeTag(field, ProtoWireFormat.WIRETYPE_VARINT);
    writeRawVarint64(value);
  }

  /** Negative values take ten bytes, as their sign extension to 64 bits. */
  public void writeInt32(int field, int value) throws ProtoWriteException {
    writeTag(field, ProtoWireFormat.WIRETYPE_VARINT);
    writeRawVarint64(value);
  }

  public void writeSInt32(int field, int value) throws ProtoWriteException {
    writeTag(field, ProtoWireFormat.WIRETYPE_VARINT);
    writeRawVarint64(((value << 1) ^ (value >> 31)) & 0xFFFFFFFFL);
  }

  public void writeSInt64(int field, long value) throws ProtoWriteException {
    writeTag(field, ProtoWireFormat.WIRETYPE_VARINT);
    writeRawVarint64((value << 1) ^ (value >> 63));
  }

  public void writeBool(int field, boolean value) throws ProtoWriteException {
    writeTag(field, ProtoWireFormat.WIRETYPE_VARINT);
    writeRawByte(value ? 1 : 0);
  }

  public void writeString(int field, String value) throws ProtoWriteException {
    writeBytes(field, value.getBytes(StandardCharsets.UTF_8));
  }

  public void writeBytes(int field, byte[] value) throws ProtoWriteException {
    writeTag(field, ProtoWireFormat.WIRETYPE_LENGTH_DELIMITED);
    writeRawVarint64(value.length);
    writeRawBytes(value);
  }

  /** Writes a nested message; its size must have been computed, as computeMessageSize does. */
  public void writeMessage(int field, Identifiable value) throws ProtoWriteException {
    writeTag(field, ProtoWireFormat.WIRETYPE_LENGTH_DELIMITED);
    writeRawVarint64(value.getCachedSize());
    value.writeTo(this);
  }

  /** Writes each non-null element as a field {@code field} message. */
  public void writeMessages(int field, Identifiable[] values) throws ProtoWriteException {
    if (values != null) {
      for (Identifiable value : values) {
        if (value != null) {
          writeMessage(field, value);
        }
      }
    }
  }

  /** Writes each non-null element as a field {@code field} string. */
  public void writeStrings(int field, String[] values) throws ProtoWriteException {
    if (values != null) {
      for (String value : values) {
        if (value != null) {
          writeString(field, value);
        }
      }
    }
  }

  /** Writes each element as a field {@code field} int32, not packed. */
  public void writeInts(int field, int[] values) throws ProtoWriteException {
    if (values != null) {
      for (int value : values) {
        writeInt32(field, value);
      }
    }
  }

  /** Writes each element as a field {@code field} int64, not packed. */
  public void writeLongs(int field, long[] values) throws ProtoWriteException {
    if (values != null) {
      for (long value : values) {
        writeInt64(field, value);
      }
    }
  }

  public void writeTag(int field, int wireType) throws ProtoWriteException {
    writeRawVarint64(ProtoWireFormat.makeTag(field, wireType));
  }

  /** Writes the low 64 bits of value as an unsigned varint. */
  public void writeRawVarint64(long value) throws ProtoWriteException {
    while ((value & ~0x7FL) != 0) {
      writeRawByte((int) ((value & 0x7F) | 0x80));
      value >>>= 7;
    }
    writeRawByte((int) value);
  }

  public void writeRawLittleEndian32(int value) throws ProtoWriteException {
    for (int i = 0; i < 4; i++) {
      writeRawByte(value >> (8 * i));
    }
  }

  public void writeRawLittleEndian64(long value) throws ProtoWriteException {
    for (int i = 0; i < 8; i++) {
      writeRawByte((int) (value >> (8 * i)));
    }
  }

  public void writeRawBytes(byte[] value) throws ProtoWriteException {
    if (value.length > limit - position) {
      throw new ProtoWriteException(position, limit);
    }
    System.arraycopy(value, 0, buffer, position, value.length);
    position += value.length;
  }

  private void writeRawByte(int value) throws ProtoWriteException {
    if (position == limit) {
      throw new ProtoWriteException(position, limit);
    }
    buffer[position++] = (byte) value;
  }

  public static int computeTagSize(int field) {
    return computeRawVarint64Size(ProtoWireFormat.makeTag(field, 0));
  }

  public static int computeDoubleSize(int field, double value) {
    return computeTagSize(field) + 8;
  }

  public static int computeFloatSize(int field, float value) {
    return computeTagSize(field) + 4;
  }

  public static int computeInt64Size(int field, long value) {
    return computeTagSize(field) + computeRawVarint64Size(value);
  }

  public static int computeInt32Size(int field, int value) {
    return computeTagSize(field) + computeRawVarint64Size(value);
  }

  public static int computeSInt32Size(int field, int value) {
    return computeTagSize(field) + computeRawVarint64Size(((value << 1) ^ (value >> 31)) & 0xFFFFFFFFL);
  }

  public static int computeSInt64Size(int field, long value) {
    return computeTagSize(field) + computeRawVarint64Size((value << 1) ^ (value >> 63));
  }

  public static int computeBoolSize(int field, boolean value) {
    return computeTagSize(field) + 1;
  }

  public static int computeStringSize(int field, String value) {
    return computeBytesSize(field, value.getBytes(StandardCharsets.UTF_8));
  }

  public static int computeBytesSize(int field, byte[] value) {
    return computeTagSize(field) + computeRawVarint64Size(value.length) + value.length;
  }

  public static int computeMessageSize(int field, Identifiable value) {
    int size = value.getSerializedSize();
    return computeTagSize(field) + computeRawVarint64Size(size) + size;
  }

  public static int computeMessagesSize(int field, Identifiable[] values) {
    int size = 0;
    if (values != null) {
      for (Identifiable value : values) {
        if (value != null) {
          size += computeMessageSize(field, value);
        }
      }
    }
    return size;
  }

  public static int computeStringsSize(int field, String[] values) {
    int size = 0;
    if (values != null) {
      for (String value : values) {
        if (value != null) {
          size += computeStringSize(field, value);
        }
      }
    }
    return size;
  }

  public static int computeIntsSize(int field, int[] values) {
    int size = 0;
    if (values != null) {
      for (int value : values) {
        size += computeInt32Size(field, value);
      }
    }
    return size;
  }

  public static int computeLongsSize(int field, long[] values) {
    int size = 0;
    if (values != null) {
      for (long value : values) {
        size += computeInt64Size(field, value);
      }
    }
    return size;
  }

  public static int computeRawVarint64Size(long value) {
    int size = 1;
    while ((value & ~0x7FL) != 0) {
      size++;
      value >>>= 7;
    }
    return size;
  }
}
