/*
 * Splits byte arrays into fixed-size chunks for sending, and rebuilds a response from indexed
 * notification frames before inflating it. Each response frame starts with a 2-byte big-endian,
 * 1-based index, and reassemble copies up to 18 of its following bytes to offset (index - 1) * 18.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public final class FrameCodec {


  /**
   * Number of 18-byte records per write in BleCheckIn.writeFrames.
   */
  static int segmentSize = 22;

  public static byte[][] split(byte[] serialized, int size) {
    if (size <= 0) {
      throw new IllegalArgumentException("size of request must be a positive integer");
    }

    // Ceiling division: 61 bytes with size 17 give 4 frames of 17, 17, 17 and 10 bytes.
    int numberOfFrames = (serialized.length + size - 1) / size;
    byte[][] frames = new byte[numberOfFrames][];
    for (int i = 0; i < serialized.length; i += size) {
      frames[i / size] = new byte[Math.min(size, serialized.length - i)];
      frames[i / size] = Arrays.copyOfRange(serialized, i, Math.min(i + size, serialized.length));
    }
    return frames;
  }

  public static byte[] reassemble(List<byte[]> frames, int expectedLength)
      throws InstoreException {
    if (expectedLength < 0) {
      throw new InstoreException("Invalid response length");
    }
    // The sum is kept in a long so a large number of frames cannot overflow it.
    long available = 0;
    for (byte[] msg : frames) {
      if (msg == null || msg.length < 2) {
        throw new InstoreException("Invalid response frame");
      }
      available += msg.length - 2;
    }
    // Rejects a length larger than the payload present, before the result array is allocated.
    if (expectedLength > available) {
      throw new InstoreException("Invalid response length");
    }
    byte[] result = new byte[expectedLength];
    for (byte[] msg : frames) {
      ByteBuffer packetId = ByteBuffer.wrap(msg);
      int index = packetId.getShort() - 1;
      if (index < 0 || index * 18 > expectedLength) {
        throw new InstoreException("Invalid response frame index");
      }
      byte[] frameArray = Arrays.copyOfRange(msg, 2, msg.length);
      // The copy is clipped to the bytes still needed: with expectedLength 40 and index 2 (offset
      // 36), only min(18, payload, 4) = 4 bytes are copied.
      System.arraycopy(frameArray, 0, result, index * 18,
          Math.min(Math.min(18, frameArray.length), expectedLength - index * 18));
    }
    // decompress
    return inflate(result);
  }

  private static byte[] inflate(byte[] compressedData) throws InstoreException {
    Inflater decompresser = new Inflater();
    decompresser.setInput(compressedData);
    // There is one inflate call into a 2048-byte buffer, so at most 2048 bytes are returned.
    byte[] output = new byte[2048];
    int resultLength = 0;
    try {
      resultLength = decompresser.inflate(output);
    } catch (DataFormatException e) {
      decompresser.end();
      throw new InstoreException("Unable to decompress result");
    }
    decompresser.end();
    byte[] truncatedOutput = new byte[resultLength];
    System.arraycopy(output, 0, truncatedOutput, 0, resultLength);
    return truncatedOutput;
  }


}
