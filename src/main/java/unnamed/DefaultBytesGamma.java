/*
 * Supplies WeakCachedBytes with bytes converted from a fixed string through ByteUtils.
 */
package unnamed;

final class DefaultBytesGamma extends WeakCachedBytes {

    DefaultBytesGamma(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] createBytes() {
        return ByteUtils.toBytes("");
    }
}
