// Stand-in for Google Play services' certificate-bytes holder: a byte array known by its first bytes, made by a subclass.
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

abstract class ByteUtils {
  private final int hash;

  /** {@code head} is the start of the bytes; holders with equal bytes have equal heads. */
  ByteUtils(byte[] head) {
    this.hash = Arrays.hashCode(head);
  }

  abstract byte[] getBytes();

  /** The bytes a string holds one to a character (ISO-8859-1). */
  static byte[] toBytes(String text) {
    return text.getBytes(StandardCharsets.ISO_8859_1);
  }

  @Override
  public int hashCode() {
    return hash;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof ByteUtils && Arrays.equals(getBytes(), ((ByteUtils) other).getBytes());
  }
}
