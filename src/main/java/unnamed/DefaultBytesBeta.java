/*
 * Supplies WeakCachedBytes with bytes converted from a fixed string through ByteUtils.
 */
package unnamed;

final class DefaultBytesBeta extends WeakCachedBytes {

    DefaultBytesBeta(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] createBytes() {
        return ByteUtils.toBytes("");
    }
}
