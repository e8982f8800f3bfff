// Stand-in for the protocol buffers runtime: CodedOutputStream, writing the wire format into a byte array.
package unnamed;

import java.nio.charset.StandardCharsets;

public final class CodedOutput {
  private final byte[] buffer;
  private int position;

  private CodedOutput(byte[] buffer) {
    this.buffer = buffer;
  }

  public static CodedOutput newInstance(byte[] buffer) {
    return new CodedOutput(buffer);
  }

  public void writeInt32(int fieldNumber, int value) throws CodecException {
    writeTag(fieldNumber, 0);
    writeRawVarint64(value);
  }

  public void writeInt64(int fieldNumber, long value) throws CodecException {
    writeTag(fieldNumber, 0);
    writeRawVarint64(value);
  }

  public void writeEnum(int fieldNumber, int value) throws CodecException {
    writeInt32(fieldNumber, value);
  }

  public void writeBool(int fieldNumber, boolean value) throws CodecException {
    writeTag(fieldNumber, 0);
    writeRawVarint64(value ? 1 : 0);
  }

  public void writeDouble(int fieldNumber, double value) throws CodecException {
    writeTag(fieldNumber, 1);
    writeRawLittleEndian(Double.doubleToRawLongBits(value), 8);
  }

  public void writeFloat(int fieldNumber, float value) throws CodecException {
    writeTag(fieldNumber, 5);
    writeRawLittleEndian(Float.floatToRawIntBits(value), 4);
  }

  public void writeString(int fieldNumber, String value) throws CodecException {
    writeTag(fieldNumber, 2);
    writeLengthDelimited(value.getBytes(StandardCharsets.UTF_8));
  }

  public void writeBytes(int fieldNumber, ByteString value) throws CodecException {
    writeTag(fieldNumber, 2);
    writeLengthDelimited(value.bytes);
  }

  public void writeMessage(int fieldNumber, LiteMessageInterface value) throws CodecException {
    writeTag(fieldNumber, 2);
    writeRawVarint64(value.getSerializedSize());
    value.writeTo(this);
  }

  public static int computeInt32Size(int fieldNumber, int value) {
    return computeTagSize(fieldNumber) + computeRawVarint64Size(value);
  }

  public static int computeInt64Size(int fieldNumber, long value) {
    return computeTagSize(fieldNumber) + computeRawVarint64Size(value);
  }

  public static int computeEnumSize(int fieldNumber, int value) {
    return computeInt32Size(fieldNumber, value);
  }

  public static int computeBoolSize(int fieldNumber, boolean value) {
    return computeTagSize(fieldNumber) + 1;
  }

  public static int computeDoubleSize(int fieldNumber, double value) {
    return computeTagSize(fieldNumber) + 8;
  }

  public static int computeFloatSize(int fieldNumber, float value) {
    return computeTagSize(fieldNumber) + 4;
  }

  public static int computeStringSize(int fieldNumber, String value) {
    return computeLengthDelimitedSize(fieldNumber, value.getBytes(StandardCharsets.UTF_8).length);
  }

  public static int computeBytesSize(int fieldNumber, ByteString value) {
    return computeLengthDelimitedSize(fieldNumber, value.size());
  }

  public static int computeMessageSize(int fieldNumber, LiteMessageInterface value) {
    return computeLengthDelimitedSize(fieldNumber, value.getSerializedSize());
  }

  /** Throws unless the buffer was filled exactly, i.e. the computed size matched what was written. */
  public void checkNoSpaceLeft() {
    if (position != buffer.length) {
      throw new IllegalStateException("Did not write as much data as expected.");
    }
  }

  void writeRawBytes(byte[] bytes) throws CodecException {
    if (bytes.length > buffer.length - position) {
      throw outOfSpace();
    }
    System.arraycopy(bytes, 0, buffer, position, bytes.length);
    position += bytes.length;
  }

  static int computeRawVarint64Size(long value) {
    int size = 1;
    while ((value & ~0x7FL) != 0) {
      value >>>= 7;
      size++;
    }
    return size;
  }

  private static int computeTagSize(int fieldNumber) {
    return computeRawVarint64Size(fieldNumber << 3);
  }

  private static int computeLengthDelimitedSize(int fieldNumber, int length) {
    return computeTagSize(fieldNumber) + computeRawVarint64Size(length) + length;
  }

  private void writeTag(int fieldNumber, int wireType) throws CodecException {
    writeRawVarint64((fieldNumber << 3) | wireType);
  }

  private void writeLengthDelimited(byte[] bytes) throws CodecException {
    writeRawVarint64(bytes.length);
    writeRawBytes(bytes);
  }

  private void writeRawVarint64(long value) throws CodecException {
    while (true) {
      if (position == buffer.length) {
        throw outOfSpace();
      }
      if ((value & ~0x7FL) == 0) {
        buffer[position++] = (byte) value;
        return;
      }
      buffer[position++] = (byte) ((value & 0x7F) | 0x80);
      value >>>= 7;
    }
  }

  private void writeRawLittleEndian(long value, int count) throws CodecException {
    if (count > buffer.length - position) {
      throw outOfSpace();
    }
    for (int i = 0; i < count; i++) {
      buffer[position++] = (byte) (value >>> (8 * i));
    }
  }

  private static CodecException outOfSpace() {
    return new CodecException("CodedOutput was writing to a flat byte array and ran out of space.");
  }
}
