// Stand-in for the protocol buffers runtime: ByteString, the immutable bytes of a length-delimited field.
package unnamed;

import java.nio.charset.StandardCharsets;

public final class ByteString {
  final byte[] bytes;

  ByteString(byte[] bytes) {
    this.bytes = bytes;
  }

  public int size() {
    return bytes.length;
  }

  public String toStringUtf8() {
    return new String(bytes, StandardCharsets.UTF_8);
  }
}
